/*
 * Logs a user in from a username and password form and keeps the session once the server accepts
 * it. A click on login does one of two things. If the same user is already logged in, it replays
 * the cached login response. Otherwise it sends an encrypted request whose reply comes back
 * through the inherited handler into handleResult. operType tells handleResult which request a
 * reply belongs to: 0 for a login, -1 while an earlier session is being logged out. A successful
 * login stores the encrypted response, the expiry, the credentials and a local user record, then
 * binds the token service.
 */
package com.zalveno.zz16yy.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.token.service.BindService;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.common.token.service.Token;
import com.zalveno.zz16yy.common.util.AnimationTool;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.user.model.UrlParam;
import com.zalveno.zz16yy.user.model.User;

import java.util.Date;

public class LoginActivity extends SuperActionBarActivity {
	private Button login;
	private EditText username;
	private EditText password;
	private TextView register;
	private String userName;
	private String passWord;
	/**
	 * Selects how handleResult treats the next reply. 0 means a login reply is expected; any other
	 * value makes handleResult skip parsing and return true.
	 */
	private int operType=0;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.login;
	}

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		pb=new ProgressBar(this, Constant.DIALOGSTYLE);
		title.setText(R.string.login);
		username=(EditText) findViewById(R.id.username);
		// Pre-fills the username with the one saved by the last successful login. A null or empty
		// stored value leaves the field blank.
		String preUsername=SharedPreferencesTool.getSharedPreferences(this).getString(Constant.USERNAME, null);
		if(preUsername!=null&&!"".equals(preUsername)){
			username.setText(preUsername);
		}
		password=(EditText) findViewById(R.id.password);
		login=(Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		register=(TextView)findViewById(R.id.register);
		register.setOnClickListener(this);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The click is handled only when the inherited isBack flag is false after super.onClick
		// has run.
		if(!isBack){
			param.put(Constant.CLASSTYPE, LoginActivity.class);
			switch(v.getId()){
				case R.id.login://登录
					userName=username.getText().toString().trim();
					passWord=password.getText().toString().trim();
					// If the typed name matches the user the application already holds, no request
					// is sent. Instead the decrypted cached login response is posted to the
					// handler as message 1. If no cache exists, nothing further happens.
					if(getcApp().getLoginUser()!=null&&userName.equals(getcApp().getLoginUser().getRecJson().getUserName())){
						ToastTool.show(this, "账号已登录");
						String previous=SharedPreferencesTool.getSharedPreferences(this).getString(Constant.LOGININFO, null);//从缓存中取出登录信息
						if (previous != null) {
							handler.sendMessage(handler.obtainMessage(1,Encrpt.decryptStr(previous)));
						}
					}else{
						// The break statements leave the switch early, so loadData runs only when
						// both trimmed fields are non-empty.
						if(userName==null||"".equals(userName)){
							ToastTool.show(this, "请输入用户名");
							break;
						}
						if(passWord==null||"".equals(passWord)){
							ToastTool.show(this, "请输入密码");
							break;
						}
						loadData();//登录获取用户信息
					}
					break;
				case R.id.register://注册
					RedirectActivity.go(this, setBundle(param, EnrollActivity.class));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 登录获取用户信息
	 */
	private void loadData(){
		// Resets operType to 0 before each request so the reply is parsed as a login result.
		needBack=false;
		operType=0;
		UrlParam url=new UrlParam();
		url.setUserName(userName);
		url.setPassword(passWord);
		// The username and password are serialized to JSON and encrypted. The parameters are then
		// cleared, so the request carries only the encrypted JSON as its single value.
		String json=Encrpt.encryptStr(GsonTool.toString(url.toMap()));
		url.clear();
		url.setJson(json);
		pb.getProgressDialog().show();
		httpTool=new HttpTool("https://api.hospital-app.example/v2/user/login", url.toMap());
		httpTool.get(handler);
	}

	@Override
	public boolean handleResult(Object object) {
		boolean flag=true;
		if(this.operType==0){
			User user=GsonTool.fromJson(object.toString(), User.class);
			if(user!=null){
				if(Constant.SUCCESS.equals(user.getCode())){
					//清除数据，重新登录
					if(getcApp().getLoginUser()!=null&&getcApp().getLoginUser().getRecJson()!=null&&!getcApp().getLoginUser().getToken().equals(user.getToken())){
						operType=-1;
						LoginTool.logout(getcApp().getLoginUser().getToken(), handler);
					}
					String encrpt=Encrpt.encryptStr(object.toString());
					SharedPreferencesTool.getEditor(this).putString(Constant.LOGININFO, encrpt);
					SharedPreferencesTool.getEditor(this).putBoolean(Constant.ISLOGIN, true);
					Date date=new Date();
					// Expiry defaults to 3600 seconds when the server omits it. OVERTIME is the
					// absolute deadline in milliseconds: a login at time T with expiresIn 3600
					// stores T + 3,600,000.
					if (user.getExpiresIn() == null) {
						user.setExpiresIn("3600");
					}
					SharedPreferencesTool.getEditor(this).putLong(Constant.OVERTIME, date.getTime()+Long.parseLong(user.getExpiresIn())*1000);
					
					SharedPreferencesTool.getEditor(this).putString(Constant.USERNAME, user.getRecJson().getUserName());
					SharedPreferencesTool.getEditor(this).putString(Constant.PASSWORD, Encrpt.encryptStr(user.getRecJson().getPassword()));
					SharedPreferencesTool.getEditor(this).commit();
					// Keyed by username: inserts the user into the local database on first login,
					// and updates the encrypted password, avatar and nickname on later ones.
					if(!DataBaseTool.getInstance(this).findUserByUsername(user.getRecJson().getUserName())){
						DataBaseTool.getInstance(this).saveUser(user.getRecJson().getUserName(), Encrpt.encryptStr(user.getRecJson().getPassword()),user.getAvatar(),user.getNickName());
					}else{
						DataBaseTool.getInstance(this).updateUser(user.getRecJson().getUserName(), Encrpt.encryptStr(user.getRecJson().getPassword()),user.getAvatar(),user.getNickName());
					}
					Tools.isNeedPush(this);
					// A first login has no connection yet (TabActivity makes one only when already logged in).
					if (getcApp().getServiceToken() == null) {
						// The token's lifetime is the same expiresIn value converted to
						// milliseconds.
						getcApp().setServiceToken(new Token(this, Long.parseLong(user.getExpiresIn()) * 1000));
					}
					BindService.bindService(getApplicationContext(), ServiceToken.class, getcApp().getServiceToken());
					// flag becomes false only on a successful login. A failure code, an unparsable
					// reply or a non-zero operType all return true.
					flag=false;
				}else if ("10021".equals(user.getCode())){
					// Both the 10021 code and any other failure code show the server's description
					// text.
					ToastTool.show(this, user.getDesc());
				}else{
					ToastTool.show(this, user.getDesc());
				}
			}else{
				ToastTool.show(this, R.string.service_erro);
			}
		}
		return flag;
	}

	@Override
	public void back() {
		// Reports RESULT_OK to the caller whatever the login outcome, then hides the keyboard and
		// plays the exit animation before finishing.
		setResult(RESULT_OK);
		InputManagerTool.hideInputSoft(this, getCurrentFocus());
		AnimationTool.exit(this);
		this.finish();
	}
	
	
	
}
