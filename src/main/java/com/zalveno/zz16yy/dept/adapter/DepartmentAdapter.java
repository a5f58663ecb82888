/*
 * Binds each department's name and summary to the first two text views of a row built from the
 * dept_item layout. The layout id and the per-position binding are what this class supplies to
 * SuperAdapter.
 */
package com.zalveno.zz16yy.dept.adapter;

import android.content.Context;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.adapter.SuperAdapter;
import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.dept.model.Department;

import java.util.List;

public class DepartmentAdapter extends SuperAdapter<Department> {

    public DepartmentAdapter(Context con, List<Department> list) {
        super(con, list);

    }

    @Override
    protected void displayView(ViewHolder viewHolder, int position) {
        viewHolder.mTextView_1.setText(list.get(position).getName());
        viewHolder.mTextView_2.setText(list.get(position).getSummary());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dept_item;
    }

}
