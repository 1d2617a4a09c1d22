/*
 * Stand-in for the maker's common library, which no registry serves: only the member this library
 * calls.
 */
package cc.zuv.lang;

public class StringUtils {

	/**
	 * True for a non-null string with at least one character.
	 */
	public static boolean NotEmpty(String str) {
		return str != null && !str.isEmpty();
	}

}
