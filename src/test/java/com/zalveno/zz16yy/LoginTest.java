/*
 * Walks through a login started from the personal tab. Tapping the tab leaves it unchecked and
 * starts LoginActivity for a result. Empty fields and a wrong password each give a toast, and the
 * right password finishes the screen with RESULT_OK. The test then checks what the login stored:
 * the flag and expiry in preferences, the user on the application object, an account row and an
 * encrypted password. A second login with the same account keeps the token, and the returned
 * result checks the tab and shows the name.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.model.User;

import org.junit.Test;

import java.net.URLEncoder;

/** The personal tab asks for a login; the login screen checks, logs in and returns to the tab. */
public class LoginTest extends AppTestBase {

	@Test
	public void personalTabLogsInAndShowsTheUser() throws Exception {
		TabActivity tab = start(TabActivity.class, null);
		RadioButton personal = (RadioButton) tab.findViewById(R.id.personal);
		personal.performClick();
		// With no one logged in the tab stays unchecked and asks the login screen for a result
		// instead.
		assertFalse(personal.isChecked());
		// Peeks so the intent stays queued for next() and can be handed back as the result at the
		// end.
		Intent asked = shadowOf(tab).peekNextStartedActivityForResult().intent;
		LoginActivity login = next(tab, LoginActivity.class);

		login.findViewById(R.id.login).performClick();
		assertEquals("请输入用户名", toast());
		type(login, R.id.username, "zhangsan");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", toast());
		type(login, R.id.password, "654321");
		login.findViewById(R.id.login).performClick();
		// The wrong-password toast only arrives after the request returns, so the test waits for
		// it; the screen stays open and the login flag stays false.
		waitFor(() -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean(Constant.ISLOGIN, false));

		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(prefs().getBoolean(Constant.ISLOGIN, false));
		long left = prefs().getLong(Constant.OVERTIME, 0) - System.currentTimeMillis();
		// The expiry lies about two hours ahead: at most 7200 seconds from now and more than 7100,
		// which leaves up to 100 seconds for the test to run.
		assertTrue(left > 7100 * 1000L && left <= 7200 * 1000L);
		User saved = tab.getcApp().getLoginUser();
		assertEquals("张三", saved.getNickName());
		assertEquals("11010519491231002X", saved.getRecJson().getIdCard());
		// The stored login info must not contain the plain user name.
		assertFalse(prefs().getString(Constant.LOGININFO, "").contains("zhangsan"));
		assertTrue(saved.getToken().length() > 0);
		boolean row = false;
		for (User u : DataBaseTool.getInstance(login).findUsers()) {
			// Only a row for this user whose stored password decrypts to 123456 counts.
			row |= "zhangsan".equals(u.getUsername()) && "123456".equals(Encrpt.decryptStr(u.getPassword()));
		}
		assertTrue(row);
		assertEquals("123456", Encrpt.decryptStr(prefs().getString(Constant.PASSWORD, null))); // encrypted, as in the database

		// The same account once more (the screen fills in the saved name): it stays logged in.
		LoginActivity again = start(LoginActivity.class, intent(LoginActivity.class));
		assertEquals("zhangsan", ((TextView) again.findViewById(R.id.username)).getText().toString());
		type(again, R.id.password, "123456");
		again.findViewById(R.id.login).performClick();
		assertEquals("账号已登录", toast());
		waitFor(again::isFinishing);
		requestsDone(); // a revoke of the kept token would have reached the server
		String json = "{\"token\":\"" + tab.getcApp().getLoginUser().getToken() + "\"}";
		// The token goes encrypted and URL-encoded into the json query; a JSON array in reply
		// means the server still accepts it.
		assertTrue(get("/v2/res/my?json=" + URLEncoder.encode(Encrpt.encryptStr(json), "UTF-8")).startsWith("["));

		// Hands RESULT_OK back to the tab for the intent it asked with, which must check the tab
		// and show the user's name.
		shadowOf(tab).receiveResult(asked, Activity.RESULT_OK, null);
		idle();
		assertTrue(personal.isChecked());
		assertEquals("张三", ((TextView) tab.findViewById(R.id.personal_name)).getText().toString());
	}
}
