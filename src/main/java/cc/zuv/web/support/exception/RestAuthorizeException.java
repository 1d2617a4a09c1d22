/*
 * Unchecked exception that RestExceptionHandler turns into a 401 response with error code 19; its
 * constructors only pass the message and cause to RuntimeException.
 */
package cc.zuv.web.support.exception;

import java.io.Serializable;

public class RestAuthorizeException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = 3565798802903949276L;

	public RestAuthorizeException() {
        super();
    }

    public RestAuthorizeException(String message) {
        super(message);
    }

    public RestAuthorizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
