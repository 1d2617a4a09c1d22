/*
 * Unchecked exception that RestExceptionHandler turns into a 404 response with error code 18; its
 * constructors only pass the message and cause to RuntimeException.
 */
package cc.zuv.web.support.exception;

import java.io.Serializable;

public class RestNotFoundException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = -2207386421359612460L;

	public RestNotFoundException() {
        super();
    }

    public RestNotFoundException(String message) {
        super(message);
    }

    public RestNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
