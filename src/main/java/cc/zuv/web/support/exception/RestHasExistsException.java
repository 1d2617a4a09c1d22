/*
 * Unchecked exception that RestExceptionHandler turns into a 409 response with error code 18; its
 * constructors only pass the message and cause to RuntimeException.
 */
package cc.zuv.web.support.exception;

import java.io.Serializable;

public class RestHasExistsException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = 535933832304977077L;

	public RestHasExistsException() {
        super();
    }

    public RestHasExistsException(String message) {
        super(message);
    }

    public RestHasExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
