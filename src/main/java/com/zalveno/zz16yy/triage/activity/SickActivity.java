/*
 * Lists illnesses for the symptoms passed in KEY_1, fetched from the triage endpoint and appended
 * page by page. loadData sends the first request behind a progress dialog. Later pages come from
 * onLoad, which sends the id of the last item received as maxId. Both requests report back through
 * the handler, where what 0 means a network error and what 1 carries JSON whose ills array is
 * appended to the list behind the adapter. A page with fewer than 30 items, or none, stops further
 * loading.
 */
package com.zalveno.zz16yy.triage.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.RefreshableView;
import com.zalveno.zz16yy.triage.adapter.SickAdapter;
import com.zalveno.zz16yy.triage.model.Symptiom;
import com.zalveno.zz16yy.triage.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SickActivity extends SuperActionBarActivity implements
		RefreshableView.PullToLoadListener {

	private UrlParam url = new UrlParam();
	/**
	 * Most recent page; onLoad reads its last id, so it has to hold at least one item whenever a
	 * load is triggered.
	 */
	private List<Symptiom> result;
	private ListView listview;
	/**
	 * Shared with the adapter; each response is appended here and the list is never replaced.
	 */
	private List<Symptiom> symptioms = new ArrayList<Symptiom>();
	private SickAdapter adapter;
	private RefreshableView refreshableView;

	@Override
	public int getLayoutId() {
		return R.layout.canpulllistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		title.setText(R.string.sick);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		listview = (ListView) findViewById(R.id.listview);
		// On older ListView versions a footer can be shown only if one was present when setAdapter
		// ran, so adding it and removing it again right after lets a footer appear later.
		listview.addFooterView(refreshableView.getFooterView());
		adapter = new SickAdapter(this, symptioms);
		listview.setAdapter(adapter);
		listview.removeFooterView(refreshableView.getFooterView());
		refreshableView.setNeedrefresh(false);
		refreshableView.setOnLoadListener(this);
		refreshableView.setNeedLoad(true);
		loadData();
	}

	@Override
	public void initHandler() {
		handler = new Handler(this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Dismissed on every reply, including page loads where it was never shown.
				pb.getProgressDialog().dismiss();
				if (msg.what == 0) {
					ToastTool.show(SickActivity.this, R.string.networkerro);
					listview.removeFooterView(refreshableView.getFooterView());
					refreshableView.setLoad(false);
				} else if (msg.what == 1) {
					// The reply is parsed twice: once into a generic map, then the ills value is
					// turned back into JSON and parsed as a Symptiom list.
					HashMap<String, Object> map = GsonTool.fromJson(msg.obj
							.toString(),
							new TypeToken<HashMap<String, Object>>() {
							});
					result = GsonTool.fromJson(
							GsonTool.toString(map.get("ills")),
							new TypeToken<List<Symptiom>>() {
							});
					if (result != null && result.size() > 0) {
						// For example, 30 items append and leave loading on, while 12 items
						// append, show the end notice and switch loading off.
						if (result.size() < 30) {
							ToastTool.show(SickActivity.this, R.string.over);
							refreshableView.setNeedLoad(false);
						}
						symptioms.addAll(result);
						adapter.notifyDataSetChanged();
						listview.removeFooterView(refreshableView
								.getFooterView());
						refreshableView.setLoad(false);
					} else {
						ToastTool.show(SickActivity.this, R.string.over);
						listview.removeFooterView(refreshableView
								.getFooterView());
						refreshableView.setLoad(false);
						refreshableView.setNeedLoad(false);
					}
				}
			}
		};
	}

	@Override
	public void onLoad() {
		// The last item's id from the newest page is the cursor for the next request.
		url.setMaxId(result.get(result.size() - 1).getId() + "");
		url.setSymptoms(map.get(Constant.KEY_1).toString());
		httpTool = new HttpTool("https://api.triage-service.example/v2/triage/ill", url.toMap());
		httpTool.get(false, handler);
		// finishLoad runs as soon as the request is sent, not when it completes; the handler
		// clears the loading state when the reply arrives.
		refreshableView.finishLoad();
	}

	private void loadData() {
		url.setSymptoms(map.get(Constant.KEY_1).toString());
		httpTool = new HttpTool("https://api.triage-service.example/v2/triage/ill", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(false, handler);
	}

}
