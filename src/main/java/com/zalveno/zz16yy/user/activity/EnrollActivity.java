/*
 * Registration form: checks the entered fields locally, sends them as one encrypted parameter to
 * the register endpoint and, on success, saves the session to preferences and the account to the
 * local database. onClick routes the protocol link and the confirm button, and onFocusChange
 * checks the ID card number when its field loses focus. The query flag splits handleResult between
 * an ID card and name lookup, which fills the phone and outpatient number fields, and a
 * registration reply. back hides the keyboard, returns to the tab screen and marks registration on
 * the application object.
 */
package com.zalveno.zz16yy.user.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.IdcardTool;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.model.UrlParam;
import com.zalveno.zz16yy.user.model.User;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;

/**
 * 注册页面
 */
public class EnrollActivity extends SuperActionBarActivity implements
		View.OnFocusChangeListener {

	private TextView sure, protocol;

	private EditText username, password, phone, truthname, password_again,
			idCard_num,mz_num;

	private CheckBox agree;

	// 是否在等待身份证信息查询的结果
	private boolean query = false;

	@Override
	public int getLayoutId() {
		return R.layout.enroll;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		title.setText(R.string.register);
		// 右侧“确定”
		sure = (TextView) findViewById(R.id.rightpress);
		sure.setVisibility(View.VISIBLE);
		sure.setText(R.string.sure);
		//门诊号
		mz_num = (EditText)findViewById(R.id.mz_num);
		// 注册协议
		protocol = (TextView) findViewById(R.id.protocol);
		// 真实姓名
		truthname = (EditText) findViewById(R.id.truthname);
		// 用户名
		username = (EditText) findViewById(R.id.username);
		// 密码
		password = (EditText) findViewById(R.id.password);
		// 密码确认
		password_again = (EditText) findViewById(R.id.password_again);
		// 身份证号码
		idCard_num = (EditText) findViewById(R.id.idCard_num);
		// 电话号码
		phone = (EditText) findViewById(R.id.phone);
		// 确认是否同意协议
		agree = (CheckBox) findViewById(R.id.agree);
		// 设置监听-->协议|确定|焦点变化
		protocol.setOnClickListener(this);
		sure.setOnClickListener(this);
		idCard_num.setOnFocusChangeListener(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first; the switch runs only when the inherited isBack flag is still
		// false.
		if (!isBack) {
			switch (v.getId()) {
			// 协议
			case R.id.protocol:
				param.put(Constant.CLASSTYPE, EnrollActivity.class);
				RedirectActivity.go(this, setBundle(param,
						ProtocolActivity.class));
				break;

			// 确定
			case R.id.rightpress:
				doTask();
				break;
			}
		}
	}

	// 检验正确后执行注册操作
	private void doTask() {
		// 过滤掉两端的空白字符
		String tn = truthname.getText().toString().trim();
		String un = username.getText().toString().trim();
		String pw = password.getText().toString().trim();
		String pw_again = password_again.getText().toString().trim();
		String idno = idCard_num.getText().toString().trim();
		String phno = phone.getText().toString().trim();
		String mznum = mz_num.getText().toString().trim();
		//用户名限制  
		if(un.length()<4 || un.length() > 20){
			ToastTool.show(this, "用户名"+this.getString(R.string.username_condition));
			return;
		}
		// 密码限制
		if (pw.length()<6 || pw.length() > 20) {
			ToastTool.show(this, "密码"+this.getString(R.string.password_condition));
			return;
		}
		// 判断两次密码是否一致
		if (!pw.equals(pw_again)) {
			ToastTool.show(this, "两次密码不一致");
			return;
		}
		// 检查用户身份证的合法性
		if (!IdcardTool.validateCard(idno)) {
			ToastTool.show(this, "身份证不合法");
			return;
		}
		// 姓名长度限制
		if(tn.length()<2 || tn.length()>6){
			ToastTool.show(this, "姓名2-6个汉字");
			return;
		}
		if (!Tools.checkChinese(tn)) {
			ToastTool.show(this, "姓名2-6个汉字");
			return;
		}
		// 如果手机号码为空
		if (phno.length() == 0) {
			ToastTool.show(this, "请输入手机号码");
			return;
		}
		// 判断手机号码的合法性
		if (phno.length() != 11) {
			ToastTool.show(this, "手机号码不合法");
			return;
		}
		// 判断是否同意协议
		if (!agree.isChecked()) {
			ToastTool.show(this, "您尚未同意《示例诊所条款》");
			return;
		}
		// 生成请求参数
		UrlParam url = new UrlParam();
		url.setIdCard(idno);
		url.setNickName(tn);
		url.setPassword(pw);
		url.setPhone(phno);
		url.setRePassword(pw_again);
		url.setUserName(un);
		// The outpatient number may be empty; it is not validated.
		url.setPatientId(mznum);//设置门诊号
		
		// The digest covers a fixed prefix, then username, password, name, phone, ID number and
		// Constant.HOSPITAL in that order; changing the order or any value changes the MD5 sent.
		String s = "hosdata.api.login.clinic-portal.example/login"+un+pw+tn+phno+idno+Constant.HOSPITAL;
		String s_MD5 = Tools.getMD5(s, null);
		url.setMd5(s_MD5);
		// 加密
		String json=Encrpt.encryptStr(GsonTool.toString(url.toMap()));
		// Clearing after serializing leaves the encrypted json as the only parameter; all fields
		// travel inside it.
		url.clear();
		url.setJson(json);
		needBack = false;
		httpTool = new HttpTool("https://api.clinic-portal.example/v2/user/register", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}
	
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 失去焦点时
		if (!hasFocus) {
			String sfz = ((EditText) v).getText().toString().trim();
			if (sfz.length() == 15 || sfz.length() == 18) {
				if (!IdcardTool.validateCard(sfz)) {
					ToastTool.show(this, "身份证不合法");
					query = false;
				}
			} else {
				if(sfz.length()>0){
				ToastTool.show(this, "身份证不合法");	
				}
			}
		}
	}

	// 处理请求结果
	@SuppressWarnings("unchecked")
	public boolean handleResult(Object obj) {
		if (query) {
			query = false;
			HashMap<String, String> map = GsonTool.fromJson(obj.toString(),
					new TypeToken<HashMap<String, String>>() {
					});
			// The success flag arrives as a string and is parsed, so anything other than "true" in
			// any letter case counts as false.
			if (Boolean.parseBoolean(map.get("success"))) {
				phone.setText(map.get("phone"));
				mz_num.setText(map.get("type"));
				return false;
			} else {
				return false;
			}
		} else {
			// 用户注册
			User user = GsonTool.fromJson(obj.toString(), User.class);
			if (user != null) {
				// Code 10021 and any other non-success code both show the server's description.
				if ("10021".equals(user.getCode())) {
					ToastTool.show(this, user.getDesc());
				} else if (Constant.SUCCESS.equals(user.getCode())) {
					// 保存用户信息到偏好设置
					String json=Encrpt.encryptStr(obj.toString());
					SharedPreferencesTool.getEditor(this).putString(
							Constant.LOGININFO,json);
					// 保存登录状态
					SharedPreferencesTool.getEditor(this).putBoolean(
							Constant.ISLOGIN, true);
					// 保存Token计算保存值-> Token超时时间=系统时间+Token有效期
					if (user.getExpiresIn() == null) {
						// Expiry defaults to 3600 seconds, giving an overtime of now plus
						// 3,600,000 ms.
						user.setExpiresIn("3600");
					}
					SharedPreferencesTool.getEditor(this).putLong(
							Constant.OVERTIME,
							(new Date().getTime() + Long.parseLong(user
									.getExpiresIn()) * 1000));
					// 记录用户名与密码
					SharedPreferencesTool.getEditor(this).putString(
							Constant.USERNAME, user.getRecJson().getUserName());
					SharedPreferencesTool.getEditor(this).putString(
							Constant.PASSWORD, Encrpt.encryptStr(user.getRecJson().getPassword()));
					SharedPreferencesTool.getEditor(this).commit();
					// 存储本地数据库
					if(!DataBaseTool.getInstance(this).findUserByUsername(user.getRecJson().getUserName())){
						DataBaseTool.getInstance(this).saveUser(
								user.getRecJson().getUserName(), 
								Encrpt.encryptStr(user.getRecJson().getPassword()), 
								user.getAvatar(),
								user.getNickName());// 保存用户名和密码到本地
					}else {
						DataBaseTool.getInstance(this).updateUser(
								user.getRecJson().getUserName(), 
								Encrpt.encryptStr(user.getRecJson().getPassword()), 
								user.getAvatar(),
								user.getNickName());// 保存用户名和密码到本地
					}
					// 如果需要Push
					Tools.isNeedPush(this);
					// Returns false after success or after any lookup reply, and true after every
					// failure message.
					return false;
				} else {
					ToastTool.show(this, user.getDesc());
				}
			} else {
				ToastTool.show(this, "注册失败");
			}
			return true;
		}
	}

	@Override
	public void back() {
		InputManagerTool.hideInputSoft(this, this.getCurrentFocus());
		RedirectActivity.back(this, TabActivity.class);
		// The registration flag is set after navigating back and before this screen finishes.
		getcApp().setRegister(true);
		finish();
	}

	// 按身份证号与姓名查询用户信息
	private void query_phone() {
		if (query) {
			Log.w("tag", "+++nn");
			UrlParam url = new UrlParam();
			// These texts are sent untrimmed, unlike the values checked in doTask.
			url.setIdCard(idCard_num.getText().toString());
			url.setNickName(truthname.getText().toString());
			httpTool = new HttpTool("https://api.clinic-portal.example/v2/hospital/1010/user/query_id_name", url.toMap());
			httpTool.get(handler);
		}
	}
}
