/*
 * Lists hospital departments for registration. createView wires the search button and the list,
 * creates the progress dialog, then starts the request. The reply reaches handleResult, which
 * parses Depart items into departs and binds their names to the list. Search passes the whole
 * departs list to SearchActivity, and tapping a row passes that department's name to
 * SectionActivity.
 */
package com.zalveno.zz16yy.register.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SearchActivity;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.adapter.AdapterTool;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.register.model.Depart;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DepartmentChooseActivity extends SuperActionBarActivity implements AdapterView.OnItemClickListener {

	private CustomListView listView;
	private BaseParam baseParam = new BaseParam();
	/**
	 * Null until a reply is parsed; read by both the search button and row taps.
	 */
	private List<Depart> departs;
	private ImageButton searchView;

	@Override
	public int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.departmentchoose);
		searchView = (ImageButton) findViewById(R.id.searchView);
		searchView.setVisibility(View.VISIBLE);
		searchView.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.customlistview);
		listView.setOnItemClickListener(this);
		// The dialog must exist before loadData, which shows it.
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		loadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Acts only when isBack is false; before any reply arrives, departs is still null and is
		// passed as null.
		if (!isBack && v.getId() == R.id.searchView) {
			param.put(Constant.CLASSTYPE, DepartmentChooseActivity.class);
			param.put(Constant.KEY_1, departs);
			param.put(Constant.KEY_2, "查找科室");
			RedirectActivity.go(this, setBundle(param, SearchActivity.class));
		}
	}

	private void loadData() {
		HttpTool httpTool = new HttpTool("https://api.hospital-app.example/v2/res/list", baseParam.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}

	@Override
	public boolean handleResult(Object obj) {
		boolean flag = false;
		departs = GsonTool.fromJson(obj.toString(), new TypeToken<List<Depart>>() {
		});
		if (departs != null && departs.size() > 0) {
			// Each Depart's name field fills the inspectprojectname text view of one row.
			listView.setAdapter(AdapterTool.getSimpleAdapter(this, departs, R.layout.inspectproject, new String[] { "name" }, new int[] { R.id.inspectprojectname },
					null));
			flag = true;
		} else {
			ToastTool.show(this, R.string.nomore);
		}
		// Returns true only for a non-empty parsed list; an empty or unparsable reply shows the
		// nomore toast and leaves the old adapter in place.
		return flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		param.put(Constant.CLASSTYPE, DepartmentChooseActivity.class);
		// The name, not the whole Depart, is sent; SectionActivity uses it both as its title and
		// as the sid query value.
		param.put(Constant.KEY_1, departs.get(position).getName());
		RedirectActivity.go(this, setBundle(param, SectionActivity.class));
	}

}
