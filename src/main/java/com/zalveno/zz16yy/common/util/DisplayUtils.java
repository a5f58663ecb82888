/*
 * Converts dp to pixels and reads screen size and the content area's top from the context's
 * display metrics.
 */
package com.zalveno.zz16yy.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

public class DisplayUtils {
	public static int dip2px(Context context, float dp) {
		// The cast truncates toward zero, so the offset carries the sign: 3dp at density 1.5 gives
		// 4.5+0.5 = 5, and -3dp gives -4.5-0.5 = -5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + (dp < 0 ? -0.5f : 0.5f));
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The screen y of the top of the activity's content area. */
	public static int getContentTop(Activity activity) {
		int[] l = new int[2];
		activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLocationOnScreen(l);
		return l[1];
	}
}
