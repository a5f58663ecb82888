/*
 * Registers from the login screen opened by the personal tab. The agreement page is checked
 * against its asset file, a taken name is refused, an offline try fails and keeps the form, and
 * then registration succeeds. After that the login flag, the user, the encrypted password and the
 * return to the tab are checked. A second registration, whose server reply has no expiresIn, logs
 * in for about one hour.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.EnrollActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.activity.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Register from the login screen; the agreement text, a taken name, success opens the personal tab. */
public class RegisterTest extends AppTestBase {

	@Test
	public void agreementTakenNameThenRegistersAndLogsIn() throws Exception {
		// The controller is kept so that the tab can be paused and resumed later; the personal tab
		// and the name are asserted only after that resume.
		ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
		TabActivity tab = controller.get();
		tab.findViewById(R.id.personal).performClick();
		LoginActivity login = next(tab, LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		EnrollActivity enroll = next(login, EnrollActivity.class);

		enroll.findViewById(R.id.protocol).performClick();
		ProtocolActivity protocol = next(enroll, ProtocolActivity.class);
		// The agreement screen must show the asset text unchanged, read here as UTF-8.
		String text = Tools.streamToString(enroll.getAssets().open("protocol.txt"), "utf-8");
		assertEquals(text, ((TextView) protocol.findViewById(R.id.textview)).getText().toString());

		fill(enroll, "zhangsan");
		enroll.findViewById(R.id.rightpress).performClick();
		// This account name already exists on the server, so the reply toast appears and the form
		// stays open.
		waitFor(() -> "用户名已存在".equals(toast()));
		assertFalse(enroll.isFinishing());

		String name = uniqueName("lilei");
		type(enroll, R.id.username, name);
		System.setProperty("zz16yy.server", "http://127.0.0.1:9"); // offline, the filled form stays for another try
		enroll.findViewById(R.id.rightpress).performClick();
		waitFor(() -> "网络异常，请稍后重试".equals(toast()));
		assertFalse(enroll.isFinishing());
		System.setProperty("zz16yy.server", server.url());
		enroll.findViewById(R.id.rightpress).performClick();
		waitFor(enroll::isFinishing);
		assertTrue(prefs().getBoolean(Constant.ISLOGIN, false));
		assertEquals(name, tab.getcApp().getLoginUser().getRecJson().getUserName());
		assertEquals("secret1", Encrpt.decryptStr(prefs().getString(Constant.PASSWORD, null))); // encrypted, as in the database
		assertEquals(TabActivity.class.getName(), shadowOf(enroll).getNextStartedActivity().getComponent().getClassName());
		controller.pause().resume();
		assertTrue(((RadioButton) tab.findViewById(R.id.personal)).isChecked());
		assertEquals("李雷", ((TextView) tab.findViewById(R.id.personal_name)).getText().toString());

		// a registration reply without expiresIn: the login lasts the default hour
		EnrollActivity second = start(EnrollActivity.class, intent(EnrollActivity.class));
		String other = uniqueName("hanmei");
		fill(second, other);
		server.replyNext("/v2/user/register", "{\"code\":\"10000\",\"token\":\"t" + other + "\",\"nickName\":\"韩梅\","
				+ "\"recJson\":{\"userName\":\"" + other + "\",\"password\":\"secret1\",\"nickName\":\"韩梅\"}}");
		second.findViewById(R.id.rightpress).performClick();
		waitFor(second::isFinishing);
		assertEquals(other, tab.getcApp().getLoginUser().getRecJson().getUserName());
		long left = prefs().getLong(Constant.OVERTIME, 0) - System.currentTimeMillis();
		// With no expiresIn the expiry is now plus 3600 s; the lower bound of 3500 s leaves 100 s
		// for the time between storing the expiry and this read.
		assertTrue(left > 3500 * 1000L && left <= 3600 * 1000L);
	}

	/** Fills every field so that it passes the rules (their order is RulesTest's). */
	private static void fill(EnrollActivity enroll, String userName) {
		type(enroll, R.id.password, "secret1");
		type(enroll, R.id.password_again, "secret1");
		type(enroll, R.id.idCard_num, "11010519491231002X");
		type(enroll, R.id.truthname, "李雷");
		type(enroll, R.id.phone, "13900139001");
		((CheckBox) enroll.findViewById(R.id.agree)).setChecked(true);
		type(enroll, R.id.username, userName);
	}
}
