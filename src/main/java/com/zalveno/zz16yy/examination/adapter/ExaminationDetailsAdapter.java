package com.zalveno.zz16yy.examination.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalveno.zz16yy.examination.model.ExaminationDetailContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of an examination report, one row per category name.
 */
public class ExaminationDetailsAdapter extends ArrayAdapter<ExaminationDetailContent> {

	public ExaminationDetailsAdapter(Context context, List<ExaminationDetailContent> list) {
		super(context, android.R.layout.simple_list_item_1, list == null ? new ArrayList<ExaminationDetailContent>() : list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getDaxmmc());
		return view;
	}
}
