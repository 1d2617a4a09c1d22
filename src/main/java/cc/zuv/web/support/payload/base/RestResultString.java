/*
 * Fixes RestResult's payload type to String; every constructor simply forwards to the RestResult
 * constructor with the same arguments, and that constructor decides any defaults.
 */
package cc.zuv.web.support.payload.base;

import cc.zuv.web.support.payload.RestResult;

/**
 *
 * result payload : java.lang.String<br>
 *
 */
public class RestResultString extends RestResult<java.lang.String> {

	public RestResultString() {
		super();
	}

	public RestResultString(java.lang.String payload) {
		super(payload);
	}

	public RestResultString(int errcode, java.lang.String message) {
		super(errcode, message);
	}

	public RestResultString(int errcode, java.lang.String message, java.lang.String payload) {
		super(errcode, message, payload);
	}

}
