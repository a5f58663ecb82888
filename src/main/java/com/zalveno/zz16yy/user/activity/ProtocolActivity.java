/*
 * Shows the user protocol read from the protocol.txt asset, decoded with the Constant.ENCODE
 * charset, under the protocol title.
 */
package com.zalveno.zz16yy.user.activity;

import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Tools;

import java.io.IOException;
import java.io.InputStream;

public class ProtocolActivity extends SuperActionBarActivity {
	
	@Override
	public int getLayoutId() {
		return R.layout.attention;
	}
	
	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.protocol);
		TextView textView=(TextView) findViewById(R.id.textview);
		// If the asset cannot be opened or read, the IOException is dropped and the text view
		// keeps its layout content.
		try {
			InputStream is = getResources().getAssets().open("protocol.txt");
			textView.setText(Tools.streamToString(is, Constant.ENCODE));
		} catch (IOException e) {
		}
	}

}
