/*
 * Shows a refreshable list of experts, cached as JSON in shared preferences. loadData posts cached
 * JSON to the handler when there is some; otherwise it waits for the first layout of
 * refreshableView and starts a refresh, whose onRefresh requests the expert list. handleResult
 * refills the shared experts list, caches non-empty replies and notifies the adapter. Tapping a
 * row opens the expert detail, and the search button opens SearchActivity with the current list.
 */
package com.zalveno.zz16yy.expert.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SearchActivity;
import com.zalveno.zz16yy.common.listview.RefreshLoadActivity;
import com.zalveno.zz16yy.common.listview.inter.AdapterListener;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.expert.adapter.ExpertAdapter;
import com.zalveno.zz16yy.expert.model.Depts;
import com.zalveno.zz16yy.expert.model.Expert;
import com.zalveno.zz16yy.expert.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家
 */
public class ExpertActivity extends RefreshLoadActivity implements
		AdapterListener {

	private ExpertAdapter adapter;
	/**
	 * A single list instance shared with the adapter built in produceAdapter; it is cleared and
	 * refilled in place, never replaced, so the adapter keeps seeing it.
	 */
	private List<Expert> experts = new ArrayList<Expert>();
	private ImageButton searchView;

	@Override
	protected void setTitle() {
		this.title.setText(R.string.expert);
	}

	@Override
	protected void setListener() {
		super.setListener();
		this.setNeedLoad(false);
		this.setAdapterListener(this);
		this.searchView.setOnClickListener(this);
		this.refreshableView.setOnRefreshListener(this, Constant.EXPERT_ID);
	}

	@Override
	protected void initOtherView() {
		this.searchView = (ImageButton) findViewById(R.id.searchView);
		this.searchView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadData() {
		// The cache key is the Depts class name; the value is null when nothing has been cached
		// yet.
		String json = SharedPreferencesTool.getSharedPreferences(this).getString(Depts.class.getName(), null);
		if (json == null) {
			// 等refreshableView布局绘制完成，再操作
			this.refreshableView.getViewTreeObserver()
					.addOnGlobalLayoutListener(this);

		} else {
			// The cached JSON is posted through the handler as message 1 rather than parsed here.
			this.handler.sendMessage(this.handler.obtainMessage(1, json));
		}
	}

	@Override
	public boolean handleResult(Object obj) {
		// Clearing before adding replaces the old contents instead of appending to them.
		this.experts.clear();
		this.experts.addAll(GsonTool.fromJson(obj.toString(),
				new TypeToken<List<Expert>>() {
				}));
		if (this.experts.size() > 0) {
			// Only non-empty replies overwrite the cache, so an empty reply leaves the earlier
			// cached list for the next loadData.
			SharedPreferencesTool.getEditor(this)
					.putString(Depts.class.getName(), obj.toString()).commit();
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.notifyDataSetChanged();
			// With an empty list, the list view shows the view with id empty instead.
			this.listview.setEmptyView(findViewById(R.id.empty));
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// When isBack is set after super.onClick, the click is not handled here.
		if (isBack)
			return;
		switch (v.getId()) {
		case R.id.searchView:
			param.put(Constant.CLASSTYPE, ExpertActivity.class);
			// The current expert list is passed as KEY_1 and the screen title "查找专家" as KEY_2.
			param.put(Constant.KEY_1, this.experts);
			param.put(Constant.KEY_2, "查找专家");
			RedirectActivity.go(this, setBundle(param, SearchActivity.class));
			break;
		}

	}

	@Override
	public void onGlobalLayout() {
		// Removed first, so later layout passes do not start more refreshes.
		this.refreshableView.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		this.refreshableView.refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		param.put(Constant.CLASSTYPE, ExpertActivity.class);
		param.put(Constant.KEY_1, experts.get(position));
		RedirectActivity.go(this,setBundle(param, ExpertDetialActivity.class));
	}

	@Override
	public void onRefresh() {
		this.needBack = false;
		// A UrlParam with no fields set; its map supplies the request parameters.
		UrlParam url = new UrlParam();
		this.httpTool = new HttpTool("https://api.service.example/v2/expert/list", url.toMap());
		this.httpTool.getData(true,handler);
		// The refresh indicator is finished right after getData returns, not when the reply
		// reaches handleResult.
		this.refreshableView.finishRefreshing();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clearMenory();
		}
	}

	@Override
	public ListAdapter produceAdapter() {
		// The adapter wraps the experts field itself, so handleResult only needs
		// notifyDataSetChanged.
		this.adapter = new ExpertAdapter(this, this.experts);
		return this.adapter;
	}

}
