/*
 * Shows one examination report. The tjbh and time passed in as KEY_2 and KEY_1 are sent as an
 * encrypted JSON parameter, and the response is parsed into an ExaminationDetail. Its summary
 * fields fill a list header and its getLists groups fill the list. A progress dialog is shown
 * before the request starts. Tapping a group opens ExaminationDetailsItemActivity with that
 * group's getDaxmmc value and getList items.
 */
package com.zalveno.zz16yy.examination.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.examination.adapter.ExaminationDetailsAdapter;
import com.zalveno.zz16yy.examination.model.ExaminationDetail;
import com.zalveno.zz16yy.expert.model.UrlParam;

public class ExaminationDetailActivity extends SuperActionBarActivity
		implements AdapterView.OnItemClickListener {

	private TextView od_unit_number, od_unit_name, od_check_number,
			od_check_date, od_name, od_idenditiy_number, od_physical_summary;
	private String time, tjbh;
	private ListView listView;
	private View headView;
	private ExaminationDetailsAdapter adapter;
	private ExaminationDetail examinationdetail;

	@Override
	public int getLayoutId() {
		return R.layout.examinationdetail;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.tjxq);
		time = (String) map.get(Constant.KEY_1);
		tjbh = (String) map.get(Constant.KEY_2);

		listView = (ListView) findViewById(R.id.examinationd_listview);
		findHeadView();
		// The header is inflated and attached here, before handleResult sets any adapter on the
		// list.
		listView.addHeaderView(headView);
		listView.setOnItemClickListener(this);
		// 进度条
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);

		pb.getProgressDialog().show();
		loaddata();
	}

	public void findHeadView() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.examinationdetail_head, null);
		od_unit_number = (TextView) headView.findViewById(R.id.od_unit_number);
		od_unit_name = (TextView) headView.findViewById(R.id.od_unit_name);
		od_check_number = (TextView) headView
				.findViewById(R.id.od_check_number);
		od_check_date = (TextView) headView.findViewById(R.id.od_check_date);
		od_name = (TextView) headView.findViewById(R.id.od_name);
		od_idenditiy_number = (TextView) headView
				.findViewById(R.id.od_idenditiy_number);
		od_physical_summary = (TextView) headView
				.findViewById(R.id.od_physical_summary);
	}

	public void setHeadViewData(ExaminationDetail examinationdetail) {

		// A null detail leaves the header blank and the adapter unset, which handleResult checks
		// before calling setAdapter.
		if (examinationdetail != null) {
			// 给头布局添加数据
			od_unit_number.setText(examinationdetail.getDwhb());
			od_unit_name.setText(examinationdetail.getDwmc());
			od_check_number.setText(examinationdetail.getTjbh());
			od_check_date.setText(examinationdetail.getTime());
			od_name.setText(examinationdetail.getName());
			od_idenditiy_number.setText(examinationdetail.getIdCard());
			od_physical_summary.setText(examinationdetail.getZs());
			// 给listview添加适配器
			adapter = new ExaminationDetailsAdapter(this,
					examinationdetail.getLists());
		}
	}

	private void loaddata() {
		UrlParam url = new UrlParam();
		url.setTjbh(tjbh);
		url.setTime(time);
		// tjbh and time are serialized to JSON and encrypted; clear then drops them, so the
		// request carries only the encrypted json parameter.
		String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
		url.clear();
		url.setJson(json);
		httpTool = new HttpTool(Constant.EXAMINATION_QUERYSHOW, url.toMap());
		httpTool.get(handler);

	}

	@Override
	public boolean handleResult(Object obj) {
		// The adapter is created inside setHeadViewData, so the header must be filled before
		// setAdapter is called.
		examinationdetail = GsonTool.fromJson(obj.toString(),
				ExaminationDetail.class);
		setHeadViewData(examinationdetail);
		if (examinationdetail != null) {
			listView.setAdapter(adapter);
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// This undoes the header offset. A tap on the header itself, position 0, opens nothing.
		if (position == 0)
			return;
		// After the header offset, position 3 becomes index 2 of getLists.
		position = position - 1;
		param.put(Constant.CLASSTYPE, ExaminationDetailActivity.class);
		// KEY_2 carries the group's item list, which ExaminationDetailsItemActivity casts back to
		// a List of ExaminationDetailItem.
		param.put(Constant.KEY_1,
				examinationdetail.getLists().get(position).getDaxmmc());
		param.put(Constant.KEY_2,
				examinationdetail.getLists().get(position).getList());
		RedirectActivity.go(this,
				setBundle(param, ExaminationDetailsItemActivity.class));

	}
}
