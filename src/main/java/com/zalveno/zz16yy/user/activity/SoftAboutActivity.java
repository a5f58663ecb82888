/*
 * Shows the about screen, setting its title and a version label.
 */
package com.zalveno.zz16yy.user.activity;

import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.util.Tools;

public class SoftAboutActivity extends SuperActionBarActivity {

	@Override
	public int getLayoutId() {
		return R.layout.soft_about;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.soft_about);
		TextView version = (TextView) findViewById(R.id.version);
		// The label is the fixed prefix plus the version name, so a version name 1.2 gives
		// Android版  v1.2.
		version.setText("Android版  v" + Tools.getVersionName(this));
	}

}
