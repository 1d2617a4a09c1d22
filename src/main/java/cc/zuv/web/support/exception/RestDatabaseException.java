/*
 * Unchecked exception that RestExceptionHandler turns into a 500 response with error code 20; its
 * constructors only pass the message and cause to RuntimeException.
 */
package cc.zuv.web.support.exception;

import java.io.Serializable;

public class RestDatabaseException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = 1472686665351048918L;

	public RestDatabaseException() {
        super();
    }

    public RestDatabaseException(String message) {
        super(message);
    }

    public RestDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
