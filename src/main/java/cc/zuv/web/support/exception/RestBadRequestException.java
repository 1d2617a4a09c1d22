/*
 * Unchecked exception that RestExceptionHandler turns into a 400 response with error code 16; its
 * constructors only pass the message and cause to RuntimeException.
 */
package cc.zuv.web.support.exception;

import java.io.Serializable;

public class RestBadRequestException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = 4406823951287635113L;

	public RestBadRequestException() {
        super();
    }

    public RestBadRequestException(String message) {
        super(message);
    }

    public RestBadRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
