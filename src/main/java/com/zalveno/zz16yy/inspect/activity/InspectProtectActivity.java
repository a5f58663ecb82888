/*
 * Lists a user's test reports or exam results fetched from the server, chosen by whether KEY_1
 * equals "1". loadData sends the logged-in user's encrypted uid and token, and handleResult turns
 * the JSON reply into InspectDetail items and a parallel list of name and time rows for the
 * adapter. Tapping a row opens InspectImageActivity with the item's content in report mode, or
 * InspectQueryActiviy with the whole item otherwise; in report mode a long press also offers
 * InspectDetailActivity. Both handlers index the lists by row position, so they rely on a reply
 * having been loaded.
 */
package com.zalveno.zz16yy.inspect.activity;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.inspect.adapter.InspectProjectAdapter;
import com.zalveno.zz16yy.inspect.model.InspectDetail;
import com.zalveno.zz16yy.inspect.model.InspectUrl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InspectProtectActivity extends SuperActionBarActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Parsed reply; row position i in the list view is index i here.
	 */
	private List<InspectDetail> inspectDeatils;
	private InspectDetail inspectDeatil;
	private ListView listview;
	private InspectProjectAdapter adapter;
	/**
	 * Name and time per row, built in the same order as inspectDeatils so positions line up.
	 */
	private List<HashMap<String, String>> projectName;

	@Override
	public int getLayoutId() {
		
		return R.layout.customlistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText(R.string.inspectprotect);
		//点击条目查看详情
		listview = (ListView) findViewById(R.id.customlistview);
		listview.setOnItemClickListener(this);
		//key_1为"1"时注册上下文菜单
		if("1".equals(map.get(Constant.KEY_1).toString())){
		    listview.setOnCreateContextMenuListener(this);
		}
		// Created before loadData, which shows it.
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		loadData();
	}

	@Override
	public boolean handleResult(Object obj) {
		inspectDeatils = GsonTool.fromJson(obj.toString(), new TypeToken<List<InspectDetail>>() {});
		// A null or empty reply leaves the list without an adapter and shows the empty view; true
		// is returned in both cases.
		if (inspectDeatils != null && inspectDeatils.size() > 0) {
			projectName = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < inspectDeatils.size(); i++) {
				inspectDeatil = inspectDeatils.get(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", inspectDeatil.getTableName()); //获取检测项目名称
				hashMap.put("time", inspectDeatil.getTime()); //获取检测时间
				projectName.add(hashMap);
			}
			adapter = new InspectProjectAdapter(this, projectName);
			listview.setAdapter(adapter);
			return true;
		} else {
			listview.setEmptyView(findViewById(R.id.empty));
		}
		return true;
	}
	/**
	 * 加载数据 
	 */
	private void loadData(){
		InspectUrl url = new InspectUrl();
		url.setUid(getcApp().getLoginUser().getUid());
		url.setToken(getcApp().getLoginUser().getToken());
		// uid and token are serialized and encrypted into one string, which is set as json after
		// clear(); the resulting toMap() becomes the request parameters.
		String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
		url.clear();
		url.setJson(json);
		// Same KEY_1 test as createView, picking the report-list or the exam endpoint.
		if("1".equals(map.get(Constant.KEY_1).toString())){
			httpTool = new HttpTool("https://api.health-records.example/v2/report/list", url.toMap());
		} else {
			httpTool = new HttpTool("https://api.health-records.example/v2/report/exam", url.toMap());
		}
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}
	
	/**
	 * 重写listview条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		param.put(Constant.CLASSTYPE, InspectProtectActivity.class);
		if("1".equals(map.get(Constant.KEY_1).toString())){
			// KEY_2 is what InspectImageActivity reads as its Content list.
			param.put(Constant.KEY_2, inspectDeatils.get(position).getContent());
			RedirectActivity.go(this,setBundle(param,InspectImageActivity.class));
		}else{
			// InspectQueryActiviy reads the InspectDetail back from KEY_1.
			param.put(Constant.KEY_1, inspectDeatils.get(position));
			RedirectActivity.go(this,setBundle(param,InspectQueryActiviy.class));
		}
	}
	
	/**
	 * 上下文菜单创建的方法
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Group, item id and order are all 0; onContextItemSelected matches item id 0.
		menu.add(0, 0, 0, "查看列表");
	}
	/**
	 * 上下文菜单监听
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu is registered only in report mode and only on the list view, so menuInfo
		// carries the long-pressed row's position.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int position = info.position;
		switch (item.getItemId()) {
		case 0:
			param.put(Constant.CLASSTYPE, InspectProtectActivity.class);
			// The row name becomes InspectDetailActivity's title and the content becomes its
			// groups.
			param.put(Constant.KEY_1, projectName.get(position).get("name"));
			param.put(Constant.KEY_2, inspectDeatils.get(position).getContent());
			RedirectActivity.go(this,setBundle(param,InspectDetailActivity.class));
			break;
		}
		return super.onContextItemSelected(item);
	}
}
