/*
 * Unchecked exception carrying an IWebERRCode; RestExceptionHandler answers it with a body holding
 * the code's errcode and status, and a message resolved from the code's name with the given params.
 */
package cc.zuv.web.support.exception;

import cc.zuv.web.support.IWebERRCode;

import java.io.Serializable;

public class RestException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = -6119417376294512130L;

	private final IWebERRCode errcode;

	private final Object[] params;

	public RestException(IWebERRCode errcode, Object... params) {
		super();
		this.errcode = errcode;
		this.params = params;
	}

	public IWebERRCode getErrcode() {
		return errcode;
	}

	public Object[] getParams() {
		return params;
	}
}
