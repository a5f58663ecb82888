/*
 * Binds each CheckResult to a row of the examinationlist layout, putting its title in the first
 * text view and its time in the second.
 */
package com.zalveno.zz16yy.examination.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.examination.model.CheckResult;

import java.util.List;

//体检列表适配器
public class ExaminationAdapter extends SuperAdapter<CheckResult> {

	public ExaminationAdapter(Context context, List<CheckResult> objects) {
		super(context, objects);
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {
		viewHolder.mTextView_1.setText(list.get(position).getTitle());
		viewHolder.mTextView_2.setText(list.get(position).getTime());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.examinationlist;
	}

}
