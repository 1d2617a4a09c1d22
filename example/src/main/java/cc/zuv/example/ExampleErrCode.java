/*
 * Declares the example's error codes as IWebERRCode values. RestExceptionHandler reads the errcode
 * and HTTP status from each one.
 */
package cc.zuv.example;

import cc.zuv.web.support.IWebERRCode;

import org.springframework.http.HttpStatus;

/**
 * Error codes whose names are keys in messages*.properties.
 */
public enum ExampleErrCode implements IWebERRCode {

	/**
	 * The tests expect errcode 101 with status 409 when an item name repeats.
	 */
	ITEM_EXISTS(101, HttpStatus.CONFLICT);

	private final int errcode;

	private final HttpStatus status;

	ExampleErrCode(int errcode, HttpStatus status) {
		this.errcode = errcode;
		this.status = status;
	}

	@Override
	public int errcode() {
		return errcode;
	}

	@Override
	public HttpStatus status() {
		return status;
	}
}
