// Stand-in for the android_mobile toolkit's text unescaping (cn.android_mobile.toolkit.Escape).
package cn.android_mobile.toolkit;

/**
 * JavaScript-style unescape of server replies.
 */
public class Escape {

	/**
	 * Turns each %XX and %uXXXX (hex digits) into its character; everything else, a % not
	 * followed by such digits included, is kept as it is.
	 *
	 * @return the unescaped text, or null for null
	 */
	public static String unescape(String src) {
		if (src == null) {
			return null;
		}
		if (src.indexOf('%') < 0) {
			return src;
		}
		int len = src.length();
		StringBuilder sb = new StringBuilder(len);
		int i = 0;
		while (i < len) {
			char c = src.charAt(i);
			if (c == '%') {
				if (i + 6 <= len && src.charAt(i + 1) == 'u') {
					int code = hex(src, i + 2, 4);
					if (code >= 0) {
						sb.append((char) code);
						i += 6;
						continue;
					}
				}
				if (i + 3 <= len) {
					int code = hex(src, i + 1, 2);
					if (code >= 0) {
						sb.append((char) code);
						i += 3;
						continue;
					}
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/**
	 * The value of count hex digits at start, or -1 when one of them is not a hex digit.
	 */
	private static int hex(String s, int start, int count) {
		int value = 0;
		for (int k = start; k < start + count; k++) {
			int d = Character.digit(s.charAt(k), 16);
			if (d < 0) {
				return -1;
			}
			value = value * 16 + d;
		}
		return value;
	}
}
