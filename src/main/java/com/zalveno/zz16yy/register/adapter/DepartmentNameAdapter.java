/*
 * Fills department_item rows with one CHildNode each, giving SuperAdapter the row layout and the
 * text binding for each position.
 */
package com.zalveno.zz16yy.register.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.register.model.CHildNode;

import java.util.List;

public class DepartmentNameAdapter extends SuperAdapter<CHildNode> {

	public DepartmentNameAdapter(Context context, List<CHildNode> list) {
		super(context, list);
	}

	protected void displayView(ViewHolder viewHolder, int position) {
		// The row's first text view shows the getKsmc value of the node at this position in list.
		viewHolder.mTextView_1.setText(list.get(position).getKsmc());
	}

	protected int getLayoutId() {
		return R.layout.department_item;
	}

}
