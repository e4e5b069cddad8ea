/*
 * Static v, d, w, e and i methods with empty bodies, so every call returns without logging
 * anything.
 */
package com.fendabex.livestreaming.util.log;

public class Logger {
	private static final boolean LOG_ENABLE = true;
	
	public static void v(final String tag, final String msg) {
	}

	public static void d(final String tag, final String msg) {
	}

	public static void w(final String tag, final String msg) {
	}

	public static void e(final String tag, final String msg) {
	}

	public static void i(final String tag, final String msg) {
	}
	
}
