package com.zalveno.zz16yy.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView that filters with any text length, so threshold 0 shows the whole
 * list while the field is still empty.
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}
}
