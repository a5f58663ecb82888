package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

public class InputManagerTool {
	public static void hideInputSoft(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static boolean isInside(View v, MotionEvent ev) {
		int[] l = new int[2];
		v.getLocationOnScreen(l);
		// Raw coordinates are screen-based, like getLocationOnScreen; the right and bottom edges
		// are outside.
		return ev.getRawX() >= l[0] && ev.getRawX() < l[0] + v.getWidth()
				&& ev.getRawY() >= l[1] && ev.getRawY() < l[1] + v.getHeight();
	}

	/** True when the focused view is an input and the touch is outside it. */
	public static boolean isShouldHideInput(View v, MotionEvent ev) {
		// v is the focused view.
		return v instanceof EditText && !isInside(v, ev);
	}

	/** True when the touch lands on none of the list's rows (beside the list or on its empty part). */
	public static boolean isBack(View v, MotionEvent ev) {
		if (!isInside(v, ev)) {
			return true;
		}
		if (v instanceof ListView) {
			int[] l = new int[2];
			v.getLocationOnScreen(l);
			// pointToPosition takes coordinates relative to the list, hence the offset.
			return ((ListView) v).pointToPosition((int) ev.getRawX() - l[0], (int) ev.getRawY() - l[1]) == ListView.INVALID_POSITION;
		}
		return false;
	}
}
