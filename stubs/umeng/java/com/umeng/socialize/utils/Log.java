// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Prints to standard output while LOG is true (safe outside a device as well).
package com.umeng.socialize.utils;

public class Log {

	public static boolean LOG = true;

	public static void v(String tag, String msg) {
		if (LOG) {
			System.out.println("V/" + tag + ": " + msg);
		}
	}
}
