/*
 * Shows a paged news list. Network and cached replies both arrive on a main-looper handler: what 0
 * reports an error, and what 1 carries JSON that is parsed, cached, and appended to or swapped
 * into newsList. Refresh sets a flag so that its reply replaces the list. Load-more asks for items
 * after the last nid shown.
 */
package com.zalveno.zz16yy.news.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.listview.RefreshLoadActivity;
import com.zalveno.zz16yy.common.listview.inter.AdapterListener;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.news.adapter.NewsListAdapter;
import com.zalveno.zz16yy.news.model.NewsList;
import com.zalveno.zz16yy.news.model.NewsURL;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends RefreshLoadActivity implements AdapterListener {

	/**
	 * Request parameters reused by every refresh and load; each call resets since id and sets or
	 * clears max id before building the map.
	 */
	private NewsURL newurl = new NewsURL();
	private List<NewsList> result;
	/**
	 * All items shown so far; the adapter built in produceAdapter renders this list, and the
	 * handler appends to it or clears it.
	 */
	private List<NewsList> newsList = new ArrayList<NewsList>();
	/**
	 * True from onRefresh until the next reply is handled, meaning that reply replaces newsList
	 * instead of extending it.
	 */
	private boolean refreshable = false;
	private NewsListAdapter adapter;

	@Override
	protected void setTitle() {
		title.setText(R.string.newslist);
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshableView.setOnRefreshListener(this, Constant.NEWS_ID);
		setAdapterListener(this);
	}

	@Override
	protected void loadData() {
		SharedPreferences share = SharedPreferencesTool.getSharedPreferences(this);
		String value = share.getString(NewsActivity.class.getName(), null);
		// With no cached reply, this registers as a global layout listener on the refresh view; a
		// cached reply is posted as a what 1 message so it is parsed exactly like network data.
		if (value == null) {
			refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		} else {
			handler.sendMessage(handler.obtainMessage(1, value));
		}
	}

	@Override
	public void initHandler() {
		handler = new Handler(getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					ToastTool.show(NewsActivity.this, R.string.networkerro);
				} else if (msg.what == 1) {
					result = GsonTool.fromJson(msg.obj.toString(), new TypeToken<List<NewsList>>() {
					});
					if (result != null && result.size() > 0) {
						// Only non-empty replies are cached, and a load-more reply overwrites the
						// cached copy just as a refresh reply does.
						SharedPreferencesTool.getEditor(NewsActivity.this).putString(NewsActivity.class.getName(), msg.obj.toString()).commit();
						if (refreshable) {
							// Clearing before addAll turns a refresh into a replacement; dropping
							// the flag here means the check at the end of the handler is skipped.
							refreshable = !refreshable;
							newsList.clear();
						}
						// A short reply marks the end: for example, 10 items shows the over toast
						// and disables further loading, yet those 10 are still appended.
						if (result.size() < 25) {
							ToastTool.show(NewsActivity.this, R.string.over);
							refreshableView.setNeedLoad(false);
						}
						newsList.addAll(result);
						adapter.notifyDataSetChanged();
						listview.removeFooterView(refreshableView.getFooterView());
						refreshableView.setLoad(false);
					} else {
						ToastTool.show(NewsActivity.this, R.string.over);
						listview.removeFooterView(refreshableView.getFooterView());
						refreshableView.setLoad(false);
						refreshableView.setNeedLoad(false);
					}
				}
				// The flag is cleared after every reply, so a later push up appends.
				if (refreshable) {
					refreshable = !refreshable;
				}
			}

		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		param.put(Constant.CLASSTYPE, NewsActivity.class);
		// Passes the tapped item's nid as KEY_1, which NewsDetailActivity reads to build its
		// request, plus a fixed title string as KEY_2.
		param.put(Constant.KEY_1, newsList.get(position).getNid());
		param.put(Constant.KEY_2, "新闻正文");
		RedirectActivity.go(this, setBundle(param, NewsDetailActivity.class));
	}

	@Override
	public void onRefresh() {
		// Both ids are nulled so the request carries no paging bounds; getData is called with true
		// here, unlike the plain get used for paging.
		newurl.setSinceId(null);
		newurl.setMaxId(null);
		refreshable = true;
		httpTool = new HttpTool(Constant.NEWS_LIST, newurl.toMap());
		httpTool.getData(true, handler);
		refreshableView.finishRefreshing();
	}

	@Override
	public void onLoad() {
		newurl.setSinceId(null);
		// The last shown item's nid becomes the max id, so the request continues from the end of
		// newsList.
		newurl.setMaxId(newsList.get(newsList.size() - 1).getNid());
		httpTool = new HttpTool(Constant.NEWS_LIST, newurl.toMap());
		httpTool.get(handler);
		refreshableView.finishLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is null if produceAdapter never ran; otherwise the image loader's memory cache
		// is emptied.
		if (adapter != null) {
			adapter.clearMenory();
		}
	}

	@Override
	public ListAdapter produceAdapter() {
		adapter = new NewsListAdapter(this, newsList);
		return adapter;
	}

}
