/*
 * Renders a symptom list into the sick_item layout from the list kept by SuperAdapter. The first
 * text view gets the name, the second and third get the body part and the department behind
 * Chinese labels, and the fourth gets the description.
 */
package com.zalveno.zz16yy.triage.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.triage.model.Symptiom;

import java.util.List;

public class SickAdapter extends SuperAdapter<Symptiom> {

	public SickAdapter(Context context, List<Symptiom> list) {
		super(context, list);
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int i) {
		viewHolder.mTextView_1.setText(list.get(i).getName());
		viewHolder.mTextView_2.setText("患病部位：" + list.get(i).getBodypart());
		viewHolder.mTextView_3.setText("就诊科室：" + list.get(i).getDepartment());
		viewHolder.mTextView_4.setText(list.get(i).getDescr());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sick_item;
	}

}
