package com.zalveno.push;

import android.content.Context;

/** Stand-in for a push SDK (the app names none): it only records whether push is on. */
public class PushClient {
	private static boolean on = false;

	public static void start(Context context) {
		on = true;
	}

	public static void stop(Context context) {
		on = false;
	}

	public static boolean isOn() {
		return on;
	}
}
