/*
 * Shows a fixed list of four tools and opens the matching screen when a row is tapped. The list is
 * built from parallel title, description and icon arrays. initView turns each index into a map
 * keyed "title", "desc" and "logo", and a SimpleAdapter binds these to the row layout's views.
 * onItemClick routes by position: the first two rows only show a toast, while the map and triage
 * rows start other activities.
 */
package com.zalveno.zz16yy.main.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.fragment.SuperFragment;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.map.activity.MapActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.triage.activity.IntelligentTriageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @desc 更多
 * 
 */
public class ToolFragment extends SuperFragment implements AdapterView.OnItemClickListener {
	private FragmentActivity fa = null;
	private CustomListView listView = null;
	/**
	 * titles, descs and logos are read at the same index, so each must hold at least ARRAY_LENGTH
	 * entries. The map row reuses map_display as its description, and the triage row uses triage
	 * for both title and description.
	 */
	private int[] titles = { 
			R.string.price_display,
			R.string.service_display,		
			R.string.map_display,
			R.string.triage };
	private int[] descs = { 
			R.string.price_describe,
			R.string.service_describe,			
			R.string.map_display,
			R.string.triage };
	private int[] logos = { 
			R.drawable.tool_drug_bulletin,
			R.drawable.tool_service_price,
			R.drawable.tool_map,
			R.drawable.triage};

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
		listView = (CustomListView) view.findViewById(R.id.customlistview);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		// 每一次循环，创建一个Map对象，然后存入listItems中
		for (int i = 0; i < ARRAY_LENGTH; i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("title", getString(titles[i]));
			map.put("desc", getString(descs[i]));
			map.put("logo", logos[i]);

			listItems.add(map);// 添加到ListItems中
		}

		// 创建SimpleAdapter适配器
		SimpleAdapter sa = new SimpleAdapter(fa, listItems, R.layout.tool_item,
				new String[] { "title", "desc", "logo" }, new int[] {
						R.id.tv_title, R.id.tv_desc, R.id.iv_logo });
		listView.setOnItemClickListener(this);
		listView.setAdapter(sa);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cleared first so that keys from an earlier click, such as KEY_2 from the map row, are
		// not carried into the next bundle.
		param.clear();
		
		param.put(Constant.CLASSTYPE,TabActivity.class);
		// The final else handles position 3 and any position beyond it by opening triage.
		if (0 == position) { // 药品信息
			ToastTool.show(fa, "正在建设");
		} else if (1 == position) { // 服务价格
			ToastTool.show(fa, "正在建设");
		} else if (2 == position) {// 医院导航
			param.put(Constant.KEY_2, "医院导航");
			RedirectActivity.go(fa, setBundle(param, MapActivity.class));
		} else {// 智能分诊
			RedirectActivity.go(fa, setBundle(param, IntelligentTriageActivity.class));
		}
	}

	/**
	 * Number of rows built in initView; it must not exceed the length of any of the three arrays.
	 */
	private static final int ARRAY_LENGTH = 4;

}
