/*
 * Fetches the LayoutInflater system service from the given context, casting the returned Object.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.view.LayoutInflater;

public class PhoneService {
	public static LayoutInflater getLayoutInflaterService(Context context) {
		return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
