/*
 * Lists the items of one examination group, using the KEY_1 value as the title and the list under
 * KEY_2 as the data.
 */
package com.zalveno.zz16yy.examination.activity;

import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.examination.adapter.ExaminationDItemAdapter;
import com.zalveno.zz16yy.examination.model.ExaminationDetailItem;

import java.util.List;

/**
 * Describe: [检查报告详情].
 */
public class ExaminationDetailsItemActivity extends SuperActionBarActivity {

	private ListView listview;
	private ExaminationDItemAdapter adapter;
	private List<ExaminationDetailItem> list;

	@Override
	public int getLayoutId() {
		return R.layout.activity_examination_details_item;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		// A missing KEY_1 value makes toString throw NullPointerException.
		title.setText(map.get(Constant.KEY_1).toString());
		listview = (ListView) findViewById(R.id.exminationitem_listview);

		// The cast is unchecked, so element types are not verified here, only when the adapter
		// reads them.
		list = (List<ExaminationDetailItem>) map.get(Constant.KEY_2);

		// A null or empty list sets no adapter and shows the empty view instead.
		if (list != null && list.size() > 0) {
			adapter = new ExaminationDItemAdapter(this, list);
			listview.setAdapter(adapter);
		} else {
			listview.setEmptyView(findViewById(R.id.empty));
		}
	}

}
