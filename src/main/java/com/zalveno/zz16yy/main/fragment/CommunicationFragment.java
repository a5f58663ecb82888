/*
 * Shows a paged list of communication entries inside a pull-to-refresh view and opens an entry's
 * detail screen on tap. A pull down asks for the newest page, and a push up asks for older entries
 * bounded by the last shown id. Both replies reach the main-thread handler as message 0 (error) or
 * 1 (JSON). The JSON is parsed, cached if it came from a refresh, and added to the adapter's list.
 * On start, the cached first page is replayed through the same handler unless the static flag set
 * by newInstance asks for a network refresh.
 */
package com.zalveno.zz16yy.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.RefreshableView;
import com.zalveno.zz16yy.communication.activity.CommunicationDetailActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.adapter.CommunicationAdapter;
import com.zalveno.zz16yy.main.model.Communication;
import com.zalveno.zz16yy.main.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CommunicationFragment extends SuperFragment implements
		AdapterView.OnItemClickListener, RefreshableView.PullToRefreshListener,
		RefreshableView.PullToLoadListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	private FragmentActivity activity;
	// 下拉刷新,上拉加载控件
	private RefreshableView refreshableView;
	// 交流列表数据
	private List<Communication> communicationList;
	private CommunicationAdapter adapter;
	private ListView listview;
	
	/**
	 * Static, so every instance shares it: newInstance sets it and initView clears it after one
	 * use, so only the next view built after newInstance(true) skips the cache.
	 */
	private static boolean load = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.canpulllistview;
	}

	@Override
	protected void initView(View rootView) {

		initHandler();

		communicationList = new ArrayList<Communication>();

		refreshableView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		listview = (ListView) rootView.findViewById(R.id.listview);
		adapter = new CommunicationAdapter(activity, communicationList);
		// On older platform versions a ListView accepts footers only if one was added before
		// setAdapter, so adding and removing it here lets the loading footer be added again later.
		listview.addFooterView(refreshableView.getFooterView());
		listview.setAdapter(adapter);
		listview.removeFooterView(refreshableView.getFooterView());
		listview.setOnItemClickListener(this);
		refreshableView.setOnRefreshListener(this, Constant.COMMUNICATION_ID);
		refreshableView.setOnLoadListener(this);
		refreshableView.setNeedLoad(true);
		
		if(load){
			load = !load;
			// Refreshing waits for the first layout pass; onGlobalLayout removes this listener, so
			// the refresh runs once.
			refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}else{
			String json = SharedPreferencesTool.getSharedPreferences(activity).getString(CommunicationFragment.class.getName(), null);
			if(json == null){
				refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}else{
				// The cached text goes through the same path as a network reply; refreshable is
				// still false, so the list is not cleared and the cache is not rewritten.
				handler.sendMessage(handler.obtainMessage(1, json));
			}
		}
	}

	// Handler
	private List<Communication> result;
	private Handler handler;
	/**
	 * Set by onRefresh so that the next reply is treated as a first page.
	 */
	private boolean refreshable = false;

	@Override
	protected void initHandler() {
		handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// An error only ends the loading state and leaves the current list as it is.
				if (msg.what == 0) {
					ToastTool.show(activity, R.string.networkerro);
					listview.removeFooterView(refreshableView.getFooterView());
					refreshableView.setLoad(false);
				} else if (msg.what == 1) {
					// 接口返回的json字符串
					result = GsonTool.fromJson(msg.obj.toString(),
							new TypeToken<List<Communication>>() {
							});
					// Only a non-empty first page from a refresh replaces the cache, so an empty
					// reply keeps the last good list for the next start and a later page never
					// stands in for the first.
					if (result != null && result.size() > 0) {
						if(refreshable){
							SharedPreferencesTool
									.getEditor(activity)
									.putString(
											CommunicationFragment.class.getName(),
											msg.obj.toString());
							SharedPreferencesTool.getEditor(activity).commit();
						}
						
						if(refreshable){ // 下拉刷新
							refreshable = !refreshable;
							// 将原来Adapter中的数据移除
							communicationList.clear();
						}
						// A page holds at most 20 items, so a shorter one is the last: a reply of
						// 12 items shows the end toast and turns off push-up loading.
						if(result.size() < 20){
							ToastTool.show(activity, R.string.over);//没有更多数据了
							refreshableView.setNeedLoad(false);
						}
						// 添加数据
						communicationList.addAll(result);
						// Cleared first on a refresh, so a refresh replaces the list and a load
						// appends to it.
						adapter.notifyDataSetChanged();
						listview.removeFooterView(refreshableView.getFooterView());// 上拉加载消失
						refreshableView.setLoad(false);// 结束加载状态
					}else{
						ToastTool.show(activity, R.string.over);//没有更多数据了
						listview.removeFooterView(refreshableView.getFooterView());// 上拉加载消失
						refreshableView.setLoad(false);// 结束加载状态
						refreshableView.setNeedLoad(false);
					}
				}
				// The flag is cleared after every reply, so a later push up appends.
				if(refreshable){
					refreshable = !refreshable;
				}
			}
		};
	}

	// 列表条目点击事件处理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		param.put(Constant.CLASSTYPE, TabActivity.class);
		param.put(Constant.KEY_1, communicationList.get(position).getId());
		Intent intent = setBundle(param, CommunicationDetailActivity.class);
		RedirectActivity.go(activity, intent);
	}

	@Override
	public void onRefresh() {
		refreshable = true;
		//拼接Url
		UrlParam url = new UrlParam();
		// With no since or max id, the request asks for the newest page.
		url.setSinceId(null);
		url.setMaxId(null);
		httpTool = new HttpTool(Constant.CUMMUNICATION_LIST, url.toMap());
		httpTool.getData(true, handler);
		refreshableView.finishRefreshing();
	}

	@Override
	public void onLoad() {
		//拼接Url
		UrlParam url = new UrlParam();
		url.setSinceId(null);
		// Uses the id of the last shown item as the upper bound: with 20 entries ending at id 57,
		// the next page is bounded by 57. Needs a non-empty list, because an empty one makes
		// get(-1) throw.
		url.setMaxId(communicationList.get(communicationList.size() - 1).getId());
		httpTool = new HttpTool(Constant.CUMMUNICATION_LIST, url.toMap());
		httpTool.get(handler);
		refreshableView.finishLoad();
	}

	@Override
	public void onGlobalLayout() {
		refreshableView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		refreshableView.refresh();
	}
	
	public static CommunicationFragment newInstance(boolean param){
		// Stores the choice in the static flag rather than in arguments, so it is read by
		// whichever instance builds its view next.
		load = param;
		return new CommunicationFragment();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null only if initView never ran.
		if(adapter != null){
			adapter.clearMenory();
		}
	}

}
