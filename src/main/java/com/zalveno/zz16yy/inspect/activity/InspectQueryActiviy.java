/*
 * Shows one InspectDetail received under KEY_1 as two label and value rows, titled with its table
 * name. The item is turned into a field map with Tools.toMap, and its diag and desc values are
 * paired with the labels by index and bound through the superclass's simple adapter.
 */
package com.zalveno.zz16yy.inspect.activity;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.inspect.model.InspectDetail;
import com.zalveno.zz16yy.serviceprice.model.ServiceAdapterModel;

import java.util.ArrayList;
import java.util.HashMap;

public class InspectQueryActiviy extends SuperSimpleAdapterActivity<ServiceAdapterModel> {

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		InspectDetail deatil = (InspectDetail) map.get(Constant.KEY_1);
		title.setText(deatil.getTableName());
		HashMap<String, Object> maps = Tools.toMap(deatil);
		// The project and content fields fill dept_name and dept_content, in that order.
		from = new String[] {"project", "content"};
		resource = R.layout.dept_item;
		to = new int[] {R.id.dept_name, R.id.dept_content};
		//需要显示的数据
		String[] keys = {"diag","desc"};
		String[] project = {"描述","结果"};
		list = new ArrayList<ServiceAdapterModel>();
		// Rows are added only when the received bundle map is non-empty; keys and project must
		// stay the same length.
		for (int i = 0; map.size() > 0 && i < keys.length; i++) {
			list.add(new ServiceAdapterModel(project[i], maps.get(keys[i])));
		}
		setAdapter();
	}
}
