/*
 * Fixes RestResult's payload type to java.io.File; every constructor simply forwards to the
 * RestResult constructor with the same arguments, which decides any defaults.
 */
package cc.zuv.web.support.payload.base;

import cc.zuv.web.support.payload.RestResult;

/**
 *
 * result payload : java.io.File<br>
 *
 */
public class RestResultFile extends RestResult<java.io.File> {

	public RestResultFile() {
		super();
	}

	public RestResultFile(java.io.File payload) {
		super(payload);
	}

	public RestResultFile(int errcode, java.lang.String message) {
		super(errcode, message);
	}

	public RestResultFile(int errcode, java.lang.String message, java.io.File payload) {
		super(errcode, message, payload);
	}

}
