/*
 * Shows a feedback screen whose title-bar action button is relabelled as submit. Tapping it reads
 * the text field and shows a toast when the input is empty or too long.
 */
package com.zalveno.zz16yy.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.util.ToastTool;

public class FeedBackActivity extends SuperActionBarActivity {
	private EditText feed;
	
	@Override
	public int getLayoutId() {
		return R.layout.feedback;
	}
	
	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.feedback);
		TextView submit=(TextView) findViewById(R.id.rightpress);
		submit.setVisibility(View.VISIBLE);
		submit.setText(R.string.submit);
		feed=(EditText) findViewById(R.id.feed);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	/**
	 * Trims the text first, so whitespace-only input counts as empty. Input of 100 or more
	 * characters after trimming is rejected as well: 99 characters pass, 100 fail.
	 */
	private void loadData(){
		String content=feed.getText().toString().trim();
		if(content.length()==0||content.length()>=100){
			ToastTool.show(this, "请输入您要反馈的信息");
			return;
		}
		
	}
	
}
