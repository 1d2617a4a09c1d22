/*
 * Fixes RestResult's payload type to Integer; each constructor only forwards its arguments to the
 * matching RestResult constructor, so any defaults for a missing errcode, message or payload come
 * from there.
 */
package cc.zuv.web.support.payload.base;

import cc.zuv.web.support.payload.RestResult;

/**
 *
 * result payload : java.lang.Integer<br>
 *
 */
public class RestResultInteger extends RestResult<java.lang.Integer> {

	public RestResultInteger() {
		super();
	}

	public RestResultInteger(java.lang.Integer payload) {
		super(payload);
	}

	public RestResultInteger(int errcode, java.lang.String message) {
		super(errcode, message);
	}

	public RestResultInteger(int errcode, java.lang.String message, java.lang.Integer payload) {
		super(errcode, message, payload);
	}

}
