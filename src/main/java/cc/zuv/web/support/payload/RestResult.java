package cc.zuv.web.support.payload;

import lombok.Getter;

import org.springframework.http.HttpStatus;

/**
 * REST response body: errcode 0 with a payload on success; RestExceptionHandler adds the HTTP
 * status code, the endpoint and the HTTP method of a failed request.
 */
@Getter
public class RestResult<T> implements IRestResult<T> {

	private Integer status;

	private String epoint;

	private String method;

	private Integer errcode = 0;

	private String message;

	private T payload;

	public RestResult() {
	}

	public RestResult(T payload) {
		this.payload = payload;
	}

	public RestResult(int errcode, String message) {
		this.errcode = errcode;
		this.message = message;
	}

	public RestResult(int errcode, String message, T payload) {
		this(errcode, message);
		this.payload = payload;
	}

	public RestResult(HttpStatus status, String epoint, String method, int errcode, String message) {
		this(errcode, message);
		this.status = status.value();
		this.epoint = epoint;
		this.method = method;
	}

}
