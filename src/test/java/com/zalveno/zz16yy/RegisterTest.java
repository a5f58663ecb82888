package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.EnrollActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.activity.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J5: register from the login screen; the rules in order, a taken name, success opens the personal tab. */
public class RegisterTest extends AppTestBase {

	@Test
	public void enrollChecksInOrderThenRegistersAndLogsIn() throws Exception {
		ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
		TabActivity tab = controller.get();
		tab.findViewById(R.id.personal).performClick();
		LoginActivity login = next(tab, LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		EnrollActivity enroll = next(login, EnrollActivity.class);

		enroll.findViewById(R.id.protocol).performClick();
		ProtocolActivity protocol = next(enroll, ProtocolActivity.class);
		String text = Tools.streamToString(enroll.getAssets().open("protocol.txt"), "utf-8");
		assertEquals(text, ((TextView) protocol.findViewById(R.id.textview)).getText().toString());

		String[][] steps = { // field, value, the toast of the next rule that fails
				{"username", "abc", "用户名长度为4-20个字符"}, {"username", "", "密码长度为6-20个字符"},
				{"password", "secret1", "两次密码不一致"}, {"password_again", "secret1", "身份证不合法"},
				{"idCard_num", "110105194912310021", "身份证不合法"}, {"idCard_num", "11010519491231002X", "姓名2-6个汉字"},
				{"truthname", "Lily", "姓名2-6个汉字"}, {"truthname", "李雷", "请输入手机号码"},
				{"phone", "1390013", "手机号码不合法"}, {"phone", "13900139001", "您尚未同意《示例诊所条款》"}};
		String name = uniqueName("lilei");
		for (String[] step : steps) {
			type(enroll, tab.getResources().getIdentifier(step[0], "id", tab.getPackageName()),
					step[1].isEmpty() ? name : step[1]);
			enroll.findViewById(R.id.rightpress).performClick();
			assertEquals(step[0] + "=" + step[1], step[2], toast());
		}
		((CheckBox) enroll.findViewById(R.id.agree)).setChecked(true);
		type(enroll, R.id.username, "zhangsan");
		enroll.findViewById(R.id.rightpress).performClick();
		waitFor(() -> "用户名已存在".equals(toast()));
		assertFalse(enroll.isFinishing());

		type(enroll, R.id.username, name);
		enroll.findViewById(R.id.rightpress).performClick();
		waitFor(enroll::isFinishing);
		assertTrue(prefs().getBoolean(Constant.ISLOGIN, false));
		assertEquals(name, tab.getcApp().getUser_2().getRecJson().getUserName());
		assertEquals(TabActivity.class.getName(), shadowOf(enroll).getNextStartedActivity().getComponent().getClassName());
		controller.pause().resume();
		assertTrue(((RadioButton) tab.findViewById(R.id.personal)).isChecked());
		assertEquals("李雷", ((TextView) tab.findViewById(R.id.personal_name)).getText().toString());
	}
}
