/*
 * Fixes RestResult's payload type to Boolean; each constructor only forwards its arguments to the
 * matching RestResult constructor, so any defaults for a missing errcode, message or payload come
 * from there.
 */
package cc.zuv.web.support.payload.base;

import cc.zuv.web.support.payload.RestResult;

/**
 *
 * result payload : java.lang.Boolean<br>
 *
 */
public class RestResultBoolean extends RestResult<java.lang.Boolean> {

	public RestResultBoolean() {
		super();
	}

	public RestResultBoolean(java.lang.Boolean payload) {
		super(payload);
	}

	public RestResultBoolean(int errcode, java.lang.String message) {
		super(errcode, message);
	}

	public RestResultBoolean(int errcode, java.lang.String message, java.lang.Boolean payload) {
		super(errcode, message, payload);
	}

}
