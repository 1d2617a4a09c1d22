/*
 * Gives RestResult a sorted TreeMap payload that callers fill with chained put calls; both
 * constructors create the map, so it starts empty rather than null.
 */
package cc.zuv.web.support.payload.base;

import cc.zuv.web.support.payload.RestResult;

import java.util.TreeMap;

/**
 * <code>new RestResultMap(errcode, message).put(key, value);</code><br>
 * <code>new RestResultMap().put(key, value);</code><br>
 * 
 * result payload : TreeMap<br>
 *
 */
public class RestResultMap extends RestResult<TreeMap<String, Object>> {

	public RestResultMap() {
		super(new TreeMap<String, Object>());
	}

	public RestResultMap(int errcode, java.lang.String message) {
		super(errcode, message, new TreeMap<String, Object>());
	}

	/**
	 * Adds or replaces the entry and returns this for chaining; a null key throws
	 * NullPointerException under TreeMap's natural ordering.
	 */
	public RestResultMap put(String key, Object value) {
		getPayload().put(key, value);
		return this;
	}
}
