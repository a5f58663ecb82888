/*
 * Shows department type names, inflating department_item rows itself and highlighting at most one
 * selected row in white while the others use bg_color. The caller sets the selected index and must
 * then refresh the adapter for the colours to change.
 */
package com.zalveno.zz16yy.register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.common.util.PhoneService;

import java.util.List;

public class DepartmentTypeAdapter extends ArrayAdapter<String> {
	
	private List<String> type;
	
	/**
	 * -1 matches no row, so nothing is highlighted until setSelection is called.
	 */
	private int selection = -1;
	private LayoutInflater mInflater;

	public DepartmentTypeAdapter(Context context, List<String> list) {
		// The resource id 0 is never used, because getView inflates each row itself.
		super(context, 0, list);
		this.type = list;
		this.mInflater = PhoneService.getLayoutInflaterService(context);
	}

	public void setSelection(int position) {
		selection = position;
	}

	@Override
	public int getCount() {
		return type.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.department_item, parent,
					false);

			viewHolder.mTextView_1 = (TextView) convertView.findViewById(R.id.department_type_name);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The colour is set on every bind, not only on inflation, because a recycled row may still
		// carry another row's highlight.
		if (selection == position) {
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			convertView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.bg_color));
		}
		
		viewHolder.mTextView_1.setText(type.get(position));

		return convertView;
	}
	
}
