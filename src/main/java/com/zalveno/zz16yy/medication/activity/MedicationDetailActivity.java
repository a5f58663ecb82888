/*
 * Shows one Medication, passed under Constant.KEY_1, as a two-column list of labels and values,
 * with the medication's name as the title. handleResult flattens the object into a map and builds
 * one row per displayed field.
 */
package com.zalveno.zz16yy.medication.activity;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.medication.model.Medication;
import com.zalveno.zz16yy.serviceprice.model.ServiceAdapterModel;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicationDetailActivity extends SuperSimpleAdapterActivity<ServiceAdapterModel> {

	private Medication medication;// 药品

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		medication = (Medication) map.get(Constant.KEY_1);
		title.setText(medication.getName());
		handleResult(medication);
	}

	@Override
	public boolean handleResult(Object obj) {
		HashMap<String, Object> map = Tools.toMap(obj);
		from = new String[] { "project", "content" };
		resource = R.layout.service_detail;
		to = new int[] { R.id.service_project, R.id.service_content };
		// keys and project are parallel arrays: index i pairs a field with its label, e.g. "ycjl"
		// at index 4 with the single-dose label.
		String[] keys = new String[] { "name", "time", "type", "unit", "ycjl", "ypyf" }, project = new String[] { "药品名称", "时间", "类型", "单位", "一次剂量",
				"药品用法" };
		list = new ArrayList<ServiceAdapterModel>();
		// An empty map yields an empty list; otherwise all six rows are added, with null values
		// for keys the map lacks.
		for (int i = 0; map.size() > 0 && i < keys.length; i++) {
			list.add(new ServiceAdapterModel(project[i], map.get(keys[i])));
		}
		setAdapter();
		return true;
	}

}
