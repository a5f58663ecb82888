/*
 * Binds a list of string maps to rows of the servicelist layout, one map per row; displayView
 * writes each map's name and time entries into the holder's first two text views.
 */
package com.zalveno.zz16yy.inspect.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class InspectProjectAdapter extends SuperAdapter<HashMap<String, String>> {

	public InspectProjectAdapter(Context context, List<HashMap<String, String>> objects) {
		super(context, objects);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.servicelist;
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {
		HashMap<String, String> map = list.get(position);
		viewHolder.mTextView_1.setText(map.get("name"));
		viewHolder.mTextView_2.setText(map.get("time"));
	}

}
