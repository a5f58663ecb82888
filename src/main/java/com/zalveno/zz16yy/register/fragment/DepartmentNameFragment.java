/*
 * Hosts the department-name list; tapping a row takes that CHildNode from the list's adapter and
 * opens SectionActivity with it. No adapter is created here, so one must be set on the view
 * returned by getCustomListView, and it must be a DepartmentNameAdapter for the click cast to
 * succeed.
 */
package com.zalveno.zz16yy.register.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.register.activity.DepartmentChooseActivity;
import com.zalveno.zz16yy.register.activity.SectionActivity;
import com.zalveno.zz16yy.register.adapter.DepartmentNameAdapter;
import com.zalveno.zz16yy.register.model.CHildNode;

public class DepartmentNameFragment extends SuperFragment implements
		AdapterView.OnItemClickListener {

	private CustomListView listview;
	private FragmentActivity fa;

	public DepartmentNameFragment() {
	}

	public CustomListView getCustomListView() {
		return listview;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for RedirectActivity.go in onItemClick; the cast requires the host activity to be a
		// FragmentActivity.
		fa = (FragmentActivity) activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	protected void initView(View contentView) {
		listview = (CustomListView) contentView
				.findViewById(R.id.customlistview);

		listview.setBackgroundColor(Color.WHITE);

		listview.setDivider(null);

		listview.setOnItemClickListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DepartmentNameAdapter adapter = (DepartmentNameAdapter) listview
				.getAdapter();

		CHildNode node = adapter.getItem(position);

		// Both entries go into param, which setBundle turns into the bundle for SectionActivity,
		// so the next screen gets the caller class and the tapped node.
		param.put(Constant.CLASSTYPE, DepartmentChooseActivity.class);

		param.put(Constant.KEY_1, node);

		RedirectActivity.go(fa, setBundle(param, SectionActivity.class));
	}

}
