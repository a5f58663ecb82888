// Stands in for a push service's client (the app names no push SDK): it only records whether push is on.
package com.zalveno.push;

import android.content.Context;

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
