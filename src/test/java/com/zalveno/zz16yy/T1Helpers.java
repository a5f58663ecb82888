package com.zalveno.zz16yy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.AbsListView;

import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Shared steps of group T1's tests: the app's screen intents, logging in through LoginActivity. */
public abstract class T1Helpers extends AppTestBase {
	protected static final String PREFIX = "com.zalveno.zz16yy.common.model.constant.";
	private static int serial;

	/** The intent a screen of the app builds for cls (SuperActionBarActivity.setBundle's form). */
	protected static Intent appIntent(Class<?> cls, Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(PREFIX + "classType", TabActivity.class);
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.zalveno.zz16yy.serializable", new BundleParam().convert(map));
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("com.zalveno.zz16yy.bundle", bundle);
	}

	/** The value under key in the bundle an app screen put into the intent. */
	protected static Object bundled(Intent intent, String key) {
		return ((BundleParam) intent.getBundleExtra("com.zalveno.zz16yy.bundle")
				.getSerializable("com.zalveno.zz16yy.serializable")).getMap().get(key);
	}

	/** Logs in through the app's login screen and waits until it closes. */
	protected static void login(String userName, String password) {
		LoginActivity login = start(LoginActivity.class, appIntent(LoginActivity.class));
		type(login, R.id.username, userName);
		type(login, R.id.password, password);
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
	}

	protected static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static SharedPreferences prefs() {
		return SharedPreferencesTool.getSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps row pos of a list as a user would. */
	protected static void tapRow(AbsListView list, int pos) {
		assertTrue(list.performItemClick(rowView(list, pos), pos, list.getItemIdAtPosition(pos)));
	}

	/** The view of row pos, scrolled into sight first. */
	protected static View rowView(AbsListView list, int pos) {
		list.setSelection(pos);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** A user name no test has used in this JVM. */
	protected static String uniqueName(String prefix) {
		return prefix + System.nanoTime() % 1000000 + (++serial);
	}

	/** Creates a patient on the server as EnrollActivity's request does (for tests needing a second account). */
	protected static void registerOnServer(String userName, String password, String nickName) throws Exception {
		String sign = "hosdata.api.login.clinic-portal.example/login" + userName + password + nickName + "13900139000"
				+ "11010519491231002X" + "1013";
		String json = "{\"userName\":\"" + userName + "\",\"password\":\"" + password + "\",\"rePassword\":\"" + password
				+ "\",\"nickName\":\"" + nickName + "\",\"idCard\":\"11010519491231002X\",\"phone\":\"13900139000\",\"md5\":\""
				+ Tools.getMD5(sign, null) + "\"}";
		String reply = get("/v2/user/register?json=" + URLEncoder.encode(Encrpt.encryptStr(json), "UTF-8"));
		assertTrue(reply, reply.contains("\"10000\""));
	}

	/** A GET to the server stand-in, for checking what the app left there. */
	protected static String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
