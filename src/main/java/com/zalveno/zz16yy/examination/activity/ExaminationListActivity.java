/*
 * Shows a list of health-check records fetched from a remote query service, and opens a detail
 * screen for the tapped record. createView reads name, ID number, phone and a login flag from the
 * incoming map, shows a progress dialog and calls loadata. loadata takes one of three paths: a
 * query by name, phone and ID when loginkey is "1"; a token refresh when Tools.isLogin returns 1;
 * otherwise a query by the logged-in user's ID card. operType records which request is pending, so
 * handleResult can tell a token reply from a record list. After a good refresh, loadata runs
 * again.
 */
package com.zalveno.zz16yy.examination.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.examination.adapter.ExaminationAdapter;
import com.zalveno.zz16yy.examination.model.CheckResult;
import com.zalveno.zz16yy.expert.model.UrlParam;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//体检项目列表
public class ExaminationListActivity extends SuperActionBarActivity implements
		AdapterView.OnItemClickListener {

	private String name;
	private String number;
	private Object classtype;
	private ListView listview;
	private String phonenumber;
	private List<CheckResult> checklist;
	private String loginkey;
	/**
	 * 0 means the pending reply is a record list and 1 means it is a token-refresh reply;
	 * handleResult branches on this value.
	 */
	private int operType = 0;
	@Override
	public int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	protected void createView(int layoutId) {
		super.createView(layoutId);
		this.title.setText(R.string.tjxm);
		classtype = map.get(Constant.CLASSTYPE);
		listview = (ListView) findViewById(R.id.customlistview);
		listview.setOnItemClickListener(this);
		name = (String) map.get(Constant.KEY_1);
		number = (String) map.get(Constant.KEY_2);
		// These two keys are literal strings, not Constant keys, so the caller must put them under
		// exactly this spelling.
		phonenumber = (String) map.get("phonenumber");
		loginkey = (String) map.get("loginkey");
		pb = new ProgressBar(ExaminationListActivity.this, Constant.DIALOGSTYLE);
		pb.getProgressDialog().show();
		loadata();
	}
	private void loadata() {
		// This reset makes the retry after a successful refresh parse its reply as a record list;
		// only the refresh branch sets it to 1.
		this.operType = 0;
		if("1".equals(loginkey)){
			Map<String, Object> pMap = new HashMap<String, Object>();
			pMap.put("hospital", Constant.HOSPITAL);
			pMap.put("name", name);
			pMap.put("phone", phonenumber);
			pMap.put("sfzh", number);
			pMap.put("act", "lists");
			// The parameter map becomes JSON and is encrypted, then the map is cleared and reused,
			// so the request carries only the single "json" parameter.
			String json = Encrpt.encryptStr(GsonTool.toString(pMap));
			pMap.clear();
			pMap.put("json", json);
			this.httpTool = new HttpTool("https://api.service.example/v2/examination/query", pMap);
			this.httpTool.get(handler);
		}else if (Tools.isLogin(new Date().getTime(), this) == 1) {
			this.operType = 1;
			LoginTool.refresh(this.getcApp().getLoginUser().getToken(), handler);
		}else {
			
			// Same encrypt-and-wrap pattern: ID card and token go into the encrypted payload, then
			// after clear only the json field is set before toMap builds the request parameters.
			UrlParam url = new UrlParam();
			url.setIdCard(this.getcApp().getLoginUser().getRecJson().getIdCard());
			url.setToken(this.getcApp().getLoginUser().getToken());
			
			String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
			url.clear();
			url.setJson(json);
			
			this.httpTool = new HttpTool("https://api.service.example/v2/examination/query_by_card", url.toMap());
			this.httpTool.get(handler);
		}
	}
	@Override
	public boolean handleResult(Object obj) {
		if (this.operType == 1) {// 获取token操作
			// The refresh counts as successful only when the reply parses and its code equals
			// Constant.SUCCESS.
			Token token = GsonTool.fromJson(obj.toString(), Token.class);
			if (token != null && Constant.SUCCESS.equals(token.getCode())) {
				LoginTool.refresh(this, token);
				loadata();
			}else {
				// On a failed refresh the user is sent to LoginActivity, with TabActivity passed
				// as the CLASSTYPE.
				LoginTool.refresh_fail(this);
				param.put(Constant.CLASSTYPE, TabActivity.class);
				RedirectActivity.go(ExaminationListActivity.this,setBundle(param, LoginActivity.class));
			}
		}else {
			// Stored in a field because onItemClick indexes the same list that feeds the adapter.
			this.checklist = GsonTool.fromJson(obj.toString(), new TypeToken<List<CheckResult>>() {
			});
			if(checklist != null && checklist.size()>0){
				ExaminationAdapter enadapter = new ExaminationAdapter(this, checklist);
				listview.setAdapter(enadapter);
			}else {
				// A null or empty list shows "暂无数据" and leaves no adapter on the list view.
				ToastTool.show(this, "暂无数据");
			}
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		param.put(Constant.CLASSTYPE, ExaminationListActivity.class);
		// The tapped record's time goes to the detail screen as KEY_1 and its tjbh as KEY_2.
		param.put(Constant.KEY_1,checklist.get(position).getTime());
		param.put(Constant.KEY_2,checklist.get(position).getTjbh());
		RedirectActivity.go(this, setBundle(param, ExaminationDetailActivity.class));
	}

}
