/*
 * Second triage step: lists the body area chosen on the previous screen followed by its sub-parts
 * from body.xml, and passes the tapped entry to SymptionActivity. createView reads the area name
 * from KEY_1 and a boolean gender from KEY_2, which becomes flag 1 or 2. onItemClick puts the
 * chosen name, the flag and this class into param before redirecting.
 */
package com.zalveno.zz16yy.triage.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.FileTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.triage.model.Body;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseBodyActivity extends SuperActionBarActivity implements
		AdapterView.OnItemClickListener {

	private LinkedHashMap<String, List<Body>> bodymap;
	private CustomListView listView;
	private List<String> name;
	private int flag = 0; // 1为男，2为女

	@Override
	public int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		String key = (String) map.get(Constant.KEY_1);
		boolean gender = (Boolean) map.get(Constant.KEY_2);
		if (gender) {
			flag = 1;
		} else {
			flag = 2;
		}
		bodymap = FileTool.toMap(this, Body.class, "body.xml");
		title.setText(key);
		listView = (CustomListView) findViewById(R.id.customlistview);
		listView.setOnItemClickListener(this);
		// An area with no entry in the map still shows a list holding just its own name.
		List<Body> list = bodymap.get(key);
		name = new ArrayList<String>();
		// The area name is row 0, so tapping it sends the whole area rather than one sub-part.
		name.add(key);
		if (list != null) {
			for (Body body : list) {
				name.add(body.getPartname());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, name));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		param.put(Constant.CLASSTYPE, ChooseBodyActivity.class);
		// position indexes name directly because the adapter displays that same list.
		param.put(Constant.KEY_1, name.get(position));
		param.put(Constant.KEY_2, flag);
		RedirectActivity.go(this, setBundle(param, SymptionActivity.class));

	}

}
