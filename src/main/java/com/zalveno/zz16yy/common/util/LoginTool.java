/*
 * Sends token revoke and refresh requests and records login state in shared preferences. The two
 * request methods put the token in a UrlParam and serialise it to JSON. They then encrypt that
 * JSON and replace the parameters with the ciphertext before HttpTool sends the request; replies
 * go to the given Handler. The activity overload of refresh stores the new token on the logged-in
 * user and saves the login info, the login flag and the expiry time. refresh_fail clears the flag
 * and the login info.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.os.Handler;

import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.user.model.UrlParam;
import com.zalveno.zz16yy.user.model.User;

import java.util.Date;

public class LoginTool {
	public static void logout(String token, Handler handler) {

		UrlParam param = new UrlParam();
		param.setToken(token);
		String json_param = GsonTool.toString(param.toMap());
		// Clearing first leaves the encrypted json as the only request parameter.
		param.clear();
		param.setJson(Encrpt.encryptStr(json_param));
		HttpTool tool = new HttpTool("https://api.service.example/v2/token/revoke", param.toMap());
		tool.get(handler);
	}

	public static void refresh(String token, Handler handler) {
		UrlParam param = new UrlParam();
		param.setToken(token);
		String json_param = GsonTool.toString(param.toMap());
		json_param = Encrpt.encryptStr(json_param);
		param.clear();
		param.setJson(json_param);

		HttpTool tool = new HttpTool("https://api.service.example/v2/token/refresh", param.toMap());
		tool.get(handler);
	}

	/**
	 * The stored expiry is the current time in milliseconds plus expiresIn seconds times 1000; for
	 * example, expiresIn "7200" puts it two hours ahead. A non-numeric expiresIn throws
	 * NumberFormatException.
	 */
	public static void refresh(SuperActionBarActivity activity, Token token) {

		// 保存token及相关信息
		User user = activity.getcApp().getLoginUser();
		if (null != user) {
			user.setToken(token.getToken());
			user.setExpiresIn(token.getExpiresIn());
		}
		// With no logged-in user, Gson turns null into the text null, which is still encrypted and
		// saved.
		String json_user = Encrpt.encryptStr(GsonTool.toString(user));
		SharedPreferencesTool.getEditor(activity).putString(Constant.LOGININFO, json_user);

		// 保存状态为登陆状态
		SharedPreferencesTool.getEditor(activity).putBoolean(Constant.ISLOGIN, true);
		// 设置登陆token服务器失效的时间
		SharedPreferencesTool.getEditor(activity).putLong(Constant.OVERTIME,
				new Date().getTime() + 1000 * Long.parseLong(token.getExpiresIn()));
		SharedPreferencesTool.getEditor(activity).commit();
	}

	public static void refresh_fail(Context context) {
		// 置为未登陆状态
		SharedPreferencesTool.getEditor(context).putBoolean(Constant.ISLOGIN, false);
		// Removing the login info also discards the token saved by refresh.
		SharedPreferencesTool.getEditor(context).remove(Constant.LOGININFO);
		SharedPreferencesTool.getEditor(context).commit();
	}
}
