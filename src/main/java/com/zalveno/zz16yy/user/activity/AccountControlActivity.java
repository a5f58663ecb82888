/*
 * Shows the accounts saved in the local database and lets the user delete one through a context
 * menu, switch to one by tapping it, or add one through a footer that opens the login screen. A
 * tap on an account not marked as logged in sends an encrypted login request. handleResult then
 * stores the session in preferences, rebuilds the list from the database and rebinds the token
 * service. operType tells handleResult whether a reply belongs to the login request, since a
 * logout sent during a switch answers through the same handler.
 */
package com.zalveno.zz16yy.user.activity;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.token.service.BindService;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.PhoneService;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.adapter.AccountControlAdapter;
import com.zalveno.zz16yy.user.model.UrlParam;
import com.zalveno.zz16yy.user.model.User;

import java.util.Date;
import java.util.List;

public class AccountControlActivity extends SuperActionBarActivity implements
		AdapterView.OnItemClickListener {
	private CustomListView customlistview;

	private AccountControlAdapter adapter;

	private List<User> users;
	
	/**
	 * 0 while a login reply is expected; -1 once a logout of the previous account has been sent,
	 * so that reply is ignored.
	 */
	private int operType = 0;

	@Override
	public int getLayoutId() {
		return R.layout.customlistview;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		title.setText(R.string.account_control);
		customlistview = (CustomListView) findViewById(R.id.customlistview);
		// 添加底部栏
		View view = PhoneService.getLayoutInflaterService(this).inflate(
				R.layout.account_add_textview, customlistview, false);
		customlistview.addFooterView(view);
		users = DataBaseTool.getInstance(this).findUsers();
		adapter = new AccountControlAdapter(this, users);
		customlistview.setAdapter(adapter);
		customlistview.setOnCreateContextMenuListener(this);
		customlistview.setOnItemClickListener(this);
		// The footer opens login with the tab screen as the caller and then closes this list.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.put(Constant.CLASSTYPE, TabActivity.class);
				RedirectActivity
						.goForResult(AccountControlActivity.this,
								setBundle(param, LoginActivity.class), Constant.LOGIN_REQUESTCODE);
				finish();
			}
		});
	}

	// 创建上下文菜单项
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, Menu.NONE, "删除账号");
	}

	// 菜单项点击事件
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int postion = info.position;
		switch (item.getItemId()) {
		case 0:
			// Removing the account from both the in-memory list and the database keeps them in
			// step; the position comes from the menu info of the long-pressed row.
			User user = users.remove(postion);
			DataBaseTool.getInstance(this).deleteUser(user.getUsername());
			adapter.notifyDataSetChanged();
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.account_islogin);
		// A checked box marks the account already in use, so tapping it does nothing.
		if(!checkBox.isChecked()){
			operType = 0;
			UrlParam  url =new UrlParam();
			url.setUserName(users.get(position).getUsername());
			// The stored password is kept encrypted and is decrypted only to build the login
			// payload.
			url.setPassword(Encrpt.decryptStr(users.get(position).getPassword()));
			String json=Encrpt.encryptStr(GsonTool.toString(url.toMap()));
			// Clearing after serializing leaves the encrypted json as the single parameter, so
			// username and password travel only inside it.
			url.clear();
			url.setJson(json);
			pb.getProgressDialog().show();
			httpTool =new HttpTool("https://api.clinic-portal.example/v2/user/login", url.toMap());
			httpTool.get(handler);
		}
	}
	
	/**
	 * Handles replies to this screen's requests; only login replies (operType 0) are processed.
	 */
	public boolean handleResult(Object obj) {
		if(operType==0){
			User user = GsonTool.fromJson(obj.toString(), User.class);
			if (user != null) {
				if (Constant.SUCCESS.equals(user.getCode())) {
					// 若之前已登录，则注销之前账号
					if (getcApp().getLoginUser() != null
							&& getcApp().getLoginUser().getRecJson() != null) {
						operType=-1;
						LoginTool.logout(getcApp().getLoginUser().getToken(), handler);
					}
					// 保存用户信息到偏好设置
					String json=Encrpt.encryptStr(obj.toString());
					SharedPreferencesTool.getEditor(this).putString(
							Constant.LOGININFO, json);
					// 保存登录状态
					SharedPreferencesTool.getEditor(this).putBoolean(
							Constant.ISLOGIN, true);
					// 保存Token计算保存值-> Token超时时间=系统时间+Token有效期
					if (user.getExpiresIn() == null) {
						user.setExpiresIn("3600");
					}
					SharedPreferencesTool.getEditor(this).putLong(
							Constant.OVERTIME,
							(new Date().getTime() + Long.parseLong(user
									.getExpiresIn())
									* 1000));
					// 记录用户名与密码
					SharedPreferencesTool.getEditor(this).putString(
							Constant.USERNAME, user.getRecJson().getUserName());
					SharedPreferencesTool.getEditor(this).putString(
							Constant.PASSWORD, Encrpt.encryptStr(user.getRecJson().getPassword()));
					SharedPreferencesTool.getEditor(this).commit();
					// 如果需要Push
					Tools.isNeedPush(this);
					// 更新账户显示
					users = DataBaseTool.getInstance(this).findUsers();
					adapter = new AccountControlAdapter(this, users);
					customlistview.setAdapter(adapter);
					//重新绑定
					BindService.bindService(getApplicationContext(),
							ServiceToken.class, getcApp().getServiceToken());
				} else {
					ToastTool.show(this, user.getDesc());
				}
			} else {
				ToastTool.show(this, R.string.service_erro);
			}
		}
		
		
		// Always true, whatever operType or the outcome.
		return true;
	}
}
