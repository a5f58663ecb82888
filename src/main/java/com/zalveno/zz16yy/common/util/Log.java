package com.zalveno.zz16yy.common.util;

/** The app's log, handed to android.util.Log. */
public class Log {
	/**
	 * Tag and message go to android.util.Log unchanged.
	 */
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
