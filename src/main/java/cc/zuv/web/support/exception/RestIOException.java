/*
 * Unchecked exception that RestExceptionHandler handles with status 500 and error code 21; its
 * constructors only pass the message and cause on.
 */
package cc.zuv.web.support.exception;

import java.io.Serializable;

public class RestIOException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = -826649716216545011L;

	public RestIOException() {
        super();
    }

    public RestIOException(String message) {
        super(message);
    }

    public RestIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
