/*
 * Null-tolerant string checks and capitalising, used across the library.
 */
package tsou.lib.util;

/** Small string helpers. */
public class HelpClass {
	/** True when str equals one of values. */
	public static boolean isEqual(String str, String... values) {
		for (String value : values) {
			// The comparison runs from the value side, so a null str just yields false; each entry
			// in values must be non-null.
			if (value.equals(str)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String firstLetterToUpper(String str) {
		return isEmpty(str) ? "" : str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}
