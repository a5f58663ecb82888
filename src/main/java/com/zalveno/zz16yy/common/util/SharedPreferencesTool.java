package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. getEditor hands back the same editor, since callers put on one
 * getEditor() and commit on another.
 */
public class SharedPreferencesTool {
	/**
	 * Another name would open a different, empty file.
	 */
	private static final String NAME = "zz16yy";
	private static SharedPreferences owner;
	private static SharedPreferences.Editor editor;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		// A new editor is made only the first time or when the preferences instance changes, so
		// puts from several callers collect in one editor until someone commits.
		if (editor == null || owner != sp) {
			owner = sp;
			editor = sp.edit();
		}
		return editor;
	}
}
