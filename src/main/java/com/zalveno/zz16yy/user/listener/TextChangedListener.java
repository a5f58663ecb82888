/*
 * Enables the given view and turns its text white while the watched text differs from a captured
 * baseline. It greys out and disables the view when the text matches the baseline again. setFirst
 * arms a fresh capture before the next edit.
 */
package com.zalveno.zz16yy.user.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zalveno.zz16yy.common.util.Log;

public class TextChangedListener implements TextWatcher {
	private static final String TAG = "TextListener";

	private String text = "";
	private boolean first = true;
	private View view = null;

	public TextChangedListener(View view) {
		this.view = view;
	}

	public void setFirst() {
		this.first = true;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Capture repeats while the baseline is empty. With an empty field, typing a then b leaves
		// first true after the a and then captures a as the baseline.
		if (first) {
			text = s.toString();
			Log.i("ModifyPersonInfoActivity", text + "nmd");
			if (!text.equals("")) {
				first = false;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.i("ModifyPersonInfoActivity", s.toString());
		if (view instanceof TextView) {
			if (!text.equals(s.toString())) {
				((TextView) view).setTextColor(Color.WHITE);
				((TextView) view).setEnabled(true);
			} else {
				((TextView) view).setTextColor(Color.GRAY);
				((TextView) view).setEnabled(false);
			}
		} else {
			Log.i(TAG, "暂不能修改信息");
		}
	}
}
