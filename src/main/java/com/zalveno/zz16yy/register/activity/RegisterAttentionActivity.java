/*
 * Static screen with registration notes: it sets the title and fills the single text view with the
 * notes string resource.
 */
package com.zalveno.zz16yy.register.activity;

import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;

public class RegisterAttentionActivity extends SuperActionBarActivity {

	@Override
	public int getLayoutId() {
		return R.layout.attention;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.note_for_register);
		
		TextView textView = (TextView) findViewById(R.id.textview);
		textView.setText(getString(R.string.notes_for_registration));
	}

}
