/*
 * Converts a payload to and from the entity type T.
 */
package cc.zuv.web.support.payload;

public interface IPayload<T> {

	T toEntity();

	T toEntity(final T entity);

	void fromEntity(final T entity);

}
