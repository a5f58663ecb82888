/*
 * Lists experts for one department. The department name that arrives as KEY_1 serves as both the
 * title and the sid request parameter, and the reply is parsed into Section items shown through
 * SectionAdapter. Search forwards the whole list to SearchActivity, and tapping a row opens
 * ExpertDetialActivity with the chosen Section object.
 */
package com.zalveno.zz16yy.register.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SearchActivity;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.expert.activity.ExpertDetialActivity;
import com.zalveno.zz16yy.register.adapter.SectionAdapter;
import com.zalveno.zz16yy.register.model.Section;
import com.zalveno.zz16yy.register.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SectionActivity extends SuperActionBarActivity implements AdapterView.OnItemClickListener {

	private CustomListView listview;
	private List<Section> sections;
	private ImageButton searchView;

	@Override
	public int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		searchView = (ImageButton) findViewById(R.id.searchView);
		searchView.setVisibility(View.VISIBLE);
		searchView.setOnClickListener(this);
		// Created before loadData, which shows the dialog.
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		// KEY_1 is required here and again in loadData; DepartmentChooseActivity supplies the
		// department name.
		title.setText(map.get(Constant.KEY_1).toString());
		listview = (CustomListView) findViewById(R.id.customlistview);
		listview.setOnItemClickListener(this);
		loadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!isBack) {
			if (v.getId() == R.id.searchView) {
				param.put(Constant.CLASSTYPE, SectionActivity.class);
				param.put(Constant.KEY_1, sections);
				param.put(Constant.KEY_2, "查找医生");
				RedirectActivity.go(this, setBundle(param, SearchActivity.class));
			}
		}
	}

	private void loadData() {
		UrlParam url = new UrlParam();
		// The sid sent to the server is the same department name shown as the title.
		url.setSid(map.get(Constant.KEY_1).toString());
		HttpTool httpTool = new HttpTool("https://api.hospital-app.example/v2/hospital/1010/res/expert", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}

	@Override
	public boolean handleResult(Object obj) {
		sections = GsonTool.fromJson(obj.toString(), new TypeToken<List<Section>>() {
		});
		// Any parsed list gets an adapter, even an empty one; only a null parse shows the empty
		// view.
		if (sections != null) {
			SectionAdapter adapter = new SectionAdapter(this, sections);
			listview.setAdapter(adapter);
		} else {
			listview.setEmptyView(findViewById(R.id.empty));
		}
		// Always reports success, unlike DepartmentChooseActivity, which returns false for an
		// empty list.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		param.put(Constant.CLASSTYPE, SectionActivity.class);
		// The full Section is passed, not just an id.
		param.put(Constant.KEY_1, sections.get(position));
		RedirectActivity.go(this, setBundle(param, ExpertDetialActivity.class));
	}

}
