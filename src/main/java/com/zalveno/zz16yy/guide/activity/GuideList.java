package com.zalveno.zz16yy.guide.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.listview.ListViewActivity;
import com.zalveno.zz16yy.common.listview.inter.AdapterListener;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.map.activity.MapActivity;
import com.zalveno.zz16yy.register.activity.RegisterAttentionActivity;

/**
 * 服务指南：挂号须知、医院导航
 */
public class GuideList extends ListViewActivity implements AdapterListener, AdapterView.OnItemClickListener {

	@Override
	protected void setListener() {
		setAdapterListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public ListAdapter produceAdapter() {
		return new ArrayAdapter<String>(this, R.layout.inspectproject, R.id.inspectprojectname,
				getResources().getStringArray(R.array.guide_list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 返回到打开服务指南的页面（本页需要key_1，不能作为返回目标重建）
		param.put(Constant.CLASSTYPE, classType);
		RedirectActivity.go(this, setBundle(param, position == 0 ? RegisterAttentionActivity.class : MapActivity.class));
	}
}
