/*
 * Fixes RestResult's payload type to Long; every constructor simply forwards to the RestResult
 * constructor with the same arguments, and that constructor decides any defaults.
 */
package cc.zuv.web.support.payload.base;

import cc.zuv.web.support.payload.RestResult;

/**
 *
 * result payload : java.lang.Long<br>
 *
 */
public class RestResultLong extends RestResult<java.lang.Long> {

	public RestResultLong() {
		super();
	}

	public RestResultLong(java.lang.Long payload) {
		super(payload);
	}

	public RestResultLong(int errcode, java.lang.String message) {
		super(errcode, message);
	}

	public RestResultLong(int errcode, java.lang.String message, java.lang.Long payload) {
		super(errcode, message, payload);
	}

}
