/*
 * An activity base that shows a ListView whose adapter comes from an AdapterListener set by a
 * subclass. createView titles the screen from the map value under Constant.KEY_1 and finds the
 * list and empty views. It then calls initOtherView, setListener, and either loadLocalData or
 * loadUrlData depending on operType.
 */
package com.zalveno.zz16yy.common.listview;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.listview.inter.AdapterListener;
import com.zalveno.zz16yy.common.model.Constant;

/**
 * 自定义ListView
 */
public class ListViewActivity extends SuperActionBarActivity {

	protected ListView listView;
	private AdapterListener adapterListener;
	// 如果无数据显示
	protected TextView emptyView;
	private int resourceId;

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}

	@Override
	public int getLayoutId() {
		// resourceId is set to customlistview on every call, replacing any value passed to
		// setResourceId before.
		setResourceId(R.layout.customlistview);
		return resourceId;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);

		// The map must hold a value under KEY_1, since toString is called on it.
		title.setText(map.get(Constant.KEY_1).toString());

		listView = (ListView) findViewById(R.id.customlistview);

		// 如果没有数据就显示emptyView
		emptyView = (TextView) findViewById(R.id.empty);

		// These hooks run before loading, so a subclass must call setAdapterListener in them at
		// the latest.
		initOtherView();

		setListener();

		if (operType()) {
			loadLocalData();
		} else {
			loadUrlData();
		}
	}

	protected void initOtherView() {
	}

	/**
	 * 当true时为适配本地数据,当false时为适配网络数据
	 */
	protected boolean operType() {
		return true;
	};

	/**
	 * 设置点击事件
	 */
	protected void setListener() {
	};

	/**
	 * 适配本地数据代码
	 */
	protected void loadLocalData() {
		// Local mode requires a listener and throws without one, while loadUrlData simply skips
		// setting an adapter.
		if (adapterListener == null) {
			throw new RuntimeException("请先调用setAdapterListener方法");
		}
		setAdapter(adapterListener.produceAdapter());
	}

	/**
	 * 适配网络数据代码
	 */
	protected void loadUrlData() {
		if (adapterListener != null) {
			setAdapter(adapterListener.produceAdapter());
		}
	}

	private void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
}
