/*
 * An activity base for a list inside a RefreshableView that supports pull-to-refresh and
 * load-more, with the adapter supplied through AdapterListener. createView sets the title, finds
 * the views, and runs initOtherView and setListener. It then sets the adapter, passes needLoad to
 * the RefreshableView and calls loadData. The activity registers itself as the item-click and load
 * listener; onRefresh, onLoad, onItemClick and loadData are empty hooks for subclasses.
 */
package com.zalveno.zz16yy.common.listview;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.listview.inter.AdapterListener;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.view.RefreshableView;

public class RefreshLoadActivity extends SuperActionBarActivity implements ViewTreeObserver.OnGlobalLayoutListener,
		RefreshableView.PullToRefreshListener, RefreshableView.PullToLoadListener, AdapterView.OnItemClickListener {

	protected RefreshableView refreshableView;
	protected ListView listview;
	private AdapterListener adapterListener;
	private boolean needLoad;

	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	/**
	 * 是否需要加载更多
	 */
	public void setNeedLoad(boolean needLoad) {
		this.needLoad = needLoad;
	}

	@Override
	public int getLayoutId() {
		return R.layout.canpulllistview;
	}

	/**
	 * 设置标题、listview、上拉刷新及加载更多的相关参数以及设置数据
	 */
	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);

		setTitle();

		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		listview = (ListView) findViewById(R.id.listview);

		initOtherView();

		setListener();

		// The default setListener has just set needLoad to true, so this branch runs unless a
		// subclass overrides setListener.
		if (needLoad) {
			/********************* 当需要加载更多的时候，提前给listview添加footer(脚部布局,在加载更多的时候显示) ***************/
			listview.addFooterView(refreshableView.getFooterView());
			setAdapter();
			listview.removeFooterView(refreshableView.getFooterView());
		} else {
			setAdapter();
		}
		refreshableView.setNeedLoad(needLoad);

		loadData();
	}

	protected void initOtherView() {
	};

	private void setAdapter() {
		if (adapterListener == null) {
			throw new RuntimeException("设置ListAdapter");
		}
		listview.setAdapter(adapterListener.produceAdapter());
	}

	protected void setTitle() {
		// The title value must be non-null and not an empty string, or the activity fails during
		// creation.
		if (map.get(Constant.TITLE) == null
				|| "".equals(map.get(Constant.TITLE))) {
			throw new RuntimeException("请传入Constant.TITLE为key值的值或setTitle()方法");
		}
		title.setText(map.get(Constant.TITLE).toString());
	}

	/**
	 * 该方法加载数据
	 */
	protected void loadData() {
	};

	/**
	 * 设置监听器
	 */
	protected void setListener() {
		listview.setOnItemClickListener(this);
		refreshableView.setOnLoadListener(this);
		// This forces needLoad to true, overriding any earlier setNeedLoad(false) call.
		setNeedLoad(true);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * 布局完成后移除监听并触发刷新
	 */
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so later layout passes do not trigger further
		// refreshes.
		refreshableView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		refreshableView.refresh();
	}
}
