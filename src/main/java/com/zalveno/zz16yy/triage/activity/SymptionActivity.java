/*
 * Lists symptoms for a body part and gender, paging them in from the triage symptom endpoint and
 * opening the sick-condition screen for a tapped symptom. createView wires the list, adapter and
 * pull-to-load view, then loadData sends the first request. The handler appends each returned page
 * to the shared symptioms list that the adapter displays. onLoad reuses the same handler with the
 * id of the last item received as a cursor, so the first page and every later page go through one
 * code path.
 */
package com.zalveno.zz16yy.triage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.RefreshableView;
import com.zalveno.zz16yy.triage.adapter.SymptiomAdapter;
import com.zalveno.zz16yy.triage.model.Symptiom;
import com.zalveno.zz16yy.triage.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SymptionActivity extends SuperActionBarActivity implements
		RefreshableView.PullToLoadListener,
		AdapterView.OnItemClickListener {
	/**
	 * Request parameters kept across pages; gender and bodypart are set again before each request,
	 * and maxId is set only for later pages.
	 */
	private UrlParam url = new UrlParam();

	private SymptiomAdapter adapter;

	private List<Symptiom> symptioms = new ArrayList<Symptiom>();

	private ListView listview;

	private RefreshableView refreshableView;

	/**
	 * The last page received; onLoad reads its final element to build the next cursor.
	 */
	private List<Symptiom> result;

	@Override
	public int getLayoutId() {
		return R.layout.canpulllistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		title.setText(R.string.symption);
		// 加载
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		// 添加底部栏
		listview.addFooterView(refreshableView.getFooterView());
		// 设置适配器
		adapter = new SymptiomAdapter(this, symptioms);
		listview.setAdapter(adapter);
		// Adding the footer before setAdapter and removing it right away lets the list accept the
		// footer later on platform versions that only allow footers added before an adapter is
		// set.
		listview.removeFooterView(refreshableView.getFooterView());
		// Only loading more at the bottom is enabled; pull-down refresh is off.
		refreshableView.setNeedrefresh(false);
		refreshableView.setOnLoadListener(this);
		refreshableView.setNeedLoad(true);
		loadData();
	}

	// 加载数据
	private void loadData() {
		url.setGender(map.get(Constant.KEY_2).toString());
		url.setBodypart(map.get(Constant.KEY_1).toString());
		httpTool = new HttpTool("https://api.clinic-portal.example/v2/triage/symptom", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(false, handler);
	}

	@SuppressWarnings("unchecked")
	public void initHandler() {
		handler = new Handler(getMainLooper()) {
			public void handleMessage(Message msg) {
				pb.getProgressDialog().dismiss();
				// what 0 means the request failed: the footer and loading state are cleared but
				// paging stays enabled, so the user can pull again.
				if (msg.what == 0) {
					ToastTool.show(SymptionActivity.this, R.string.networkerro);
					listview.removeFooterView(refreshableView.getFooterView());
					refreshableView.setLoad(false);
				} else if (msg.what == 1) {
					HashMap<String, Object> map = GsonTool.fromJson(
							msg.obj.toString(),
							new TypeToken<HashMap<String, Object>>() {
							});
					result = GsonTool.fromJson(
							GsonTool.toString(map.get("symptoms")),
							new TypeToken<List<Symptiom>>() {
							});
					if (result != null && result.size() > 0) {
						// 不足一页时表示已全部加载
						if (result.size() < 30) {
							ToastTool.show(SymptionActivity.this,
									R.string.over);
							refreshableView.setNeedLoad(false);

						}
						symptioms.addAll(result);
						adapter.notifyDataSetChanged();
						// 移除底部栏
						listview.removeFooterView(refreshableView
								.getFooterView());
						refreshableView.setLoad(false);
					} else {
						ToastTool.show(SymptionActivity.this, R.string.over);
						listview.removeFooterView(refreshableView
								.getFooterView());
						refreshableView.setLoad(false);
						refreshableView.setNeedLoad(false);
					}
				}
			}
		};
	}

	public void onLoad() {
		// The cursor is the id of the last item of the previous page as a string, e.g. id 57 gives
		// maxId "57".
		url.setMaxId(result.get(result.size() - 1).getId() + "");
		url.setGender(map.get(Constant.KEY_2).toString());
		url.setBodypart(map.get(Constant.KEY_1).toString());

		httpTool = new HttpTool("https://api.clinic-portal.example/v2/triage/symptom", url.toMap());
		httpTool.get(false, handler);
		// finishLoad runs right after the request is queued; the list itself grows only when the
		// handler receives the reply.
		refreshableView.finishLoad();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		param.put(Constant.CLASSTYPE, SymptionActivity.class);
		// Passes the tapped symptom's id under KEY_1, with this class as the caller.
		param.put(Constant.KEY_1, symptioms.get(position).getId());
		RedirectActivity.go(this, setBundle(param, SickActivity.class));
	}

}
