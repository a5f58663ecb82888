/*
 * Lists health records fetched on load and, on a tap, opens the record's detail, or the login
 * screen when the user is not logged in. initView creates the progress dialog and the handler
 * before loadData sends the GET request with act set to list. The handler parses the JSON reply,
 * keeps the result in healthRecords, and shows each record's title and name through a
 * SimpleAdapter over the servicelist layout. The click handler reads the tapped record's time and
 * id from that same list.
 */
package com.zalveno.zz16yy.healthrecord.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.healthrecord.activity.HealthRecordDetailActivity;
import com.zalveno.zz16yy.healthrecord.activity.HealthRecordsActivity;
import com.zalveno.zz16yy.healthrecord.model.HealthRecord;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HealthRecordFragment extends SuperFragment implements AdapterView.OnItemClickListener {

	private CustomListView listView;
	private List<HealthRecord> healthRecords;
	private FragmentActivity fa;
	private TextView emptyView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fa = (FragmentActivity) activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	protected void initView(View view) {
		pb = new ProgressBar(getActivity(), Constant.DIALOGSTYLE);
		listView = (CustomListView) view.findViewById(R.id.customlistview);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty);
		initHandler();
		loadData();
	}

	@Override
	protected void initHandler() {
		handler = new Handler(getActivity().getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed before parsing, so it closes even when the reply yields
				// no records.
				pb.getProgressDialog().dismiss();
				healthRecords = GsonTool.fromJson(String.valueOf(msg.obj), new TypeToken<List<HealthRecord>>() {
				});
				if (healthRecords != null && healthRecords.size() > 0) {
					// Each record becomes a map with the keys title and name. The from and to
					// arrays pair these keys by position: title goes to service_result_name and
					// name goes to service_result_price.
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < healthRecords.size(); i++) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("title", healthRecords.get(i).getTitle());
						item.put("name", healthRecords.get(i).getName());
						data.add(item);
					}
					SimpleAdapter adapter = new SimpleAdapter(fa, data, R.layout.servicelist, new String[] { "title", "name" }, new int[] {
							R.id.service_result_name, R.id.service_result_price });
					listView.setAdapter(adapter);

				} else {
					// A reply that parses to null or to an empty list sets no adapter, so the
					// empty view is shown.
					listView.setEmptyView(emptyView);
				}
			}

		};
	}

	private void loadData() {
		BaseParam url = new BaseParam();
		url.setAct("list");
		httpTool = new HttpTool("https://hosdata.example/hostest/api/recordapi/record.jsp", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// isLogin is given the current time in milliseconds, and a result of -1 means the user
		// must log in. TabActivity is put under CLASSTYPE in the shared param map before
		// redirecting to LoginActivity.
		if (Tools.isLogin(new Date().getTime(), getActivity()) == -1) {
			param.put(Constant.CLASSTYPE, TabActivity.class);
			RedirectActivity.go(getActivity(), setBundle(param, LoginActivity.class));
		} else {
			intent = new Intent(getActivity(), HealthRecordDetailActivity.class);
			// The tapped record's time and id go into param under KEY_1 and KEY_2. setBundle then
			// builds the intent for HealthRecordDetailActivity from that map.
			param.put(Constant.KEY_1, healthRecords.get(position).getTime());
			param.put(Constant.KEY_2, healthRecords.get(position).getId());
			RedirectActivity.go(getActivity(), setBundle(param, HealthRecordDetailActivity.class));
		}
	}

}
