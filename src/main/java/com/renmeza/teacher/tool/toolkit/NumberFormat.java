/*
 * Formats a value to two decimals, so 3.14159 becomes "3.14", and an empty string gives "0".
 */
package com.renmeza.teacher.tool.toolkit;

public class NumberFormat {
	public static String formatTwo(Object str) {
		if (str.equals("")) {
			return "0";
		}
		return String.format("%.2f", str);
	}
}
