package com.zalveno.zz16yy.healthrecord.activity;

import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.healthrecord.adapter.FormModelAdapter;
import com.zalveno.zz16yy.healthrecord.model.FormModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One health record's rows; key_1 holds the record's time, key_2 its id.
 */
public class HealthRecordDetailActivity extends SuperActionBarActivity {

	private ListView listView;

	@Override
	public int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		title.setText("档案详情");
		classType = HealthRecordsActivity.class;
		listView = (ListView) findViewById(R.id.customlistview);
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		BaseParam url = new BaseParam();
		url.setAct("detail");
		url.setId(map.get(Constant.KEY_2).toString());
		httpTool = new HttpTool("https://hosdata.example/hostest/api/recordapi/record.jsp", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}

	@Override
	public boolean handleResult(Object obj) {
		List<FormModel> list = GsonTool.fromJson(obj.toString(), new TypeToken<List<FormModel>>() {
		});
		if (list != null && list.size() > 0) {
			listView.setAdapter(new FormModelAdapter(this, list));
		} else {
			listView.setEmptyView(findViewById(R.id.empty));
		}
		return true;
	}
}
