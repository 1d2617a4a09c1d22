/*
 * Contract for error codes: a name used as a message key, a numeric code and an HTTP status.
 */
package cc.zuv.web.support;

import org.springframework.http.HttpStatus;

public interface IWebERRCode {

	public String name();
	
	public int errcode();

	public HttpStatus status();
}
