/*
 * Stand-in for the maker's common library, which no registry serves: only the member this library
 * calls.
 */
package cc.zuv.utility;

import java.util.UUID;

public class KeyGenUtils {

	/**
	 * A new random id on every call.
	 */
	public static String uuid() {
		return UUID.randomUUID().toString();
	}

}
