/*
 * Read-only view of a REST response: error code, message and payload.
 */
package cc.zuv.web.support.payload;

public interface IRestResult<T extends Object> {

	Integer getErrcode();

	String getMessage();

	T getPayload();
}
