/*
 * After login, opens the info screen from the personal tab and compares six fields with the saved
 * record. It then checks that the token works and logs out. The screen must finish, the login flag
 * and info must be cleared, TabActivity must start, and the server must stop accepting the token.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.ModifyPersonInfoActivity;

import org.junit.Test;

import java.net.URLEncoder;

/** The personal tab's info button shows the patient's record; log out revokes the token and clears the login. */
public class PersonInfoTest extends AppTestBase {

	@Test
	public void infoShowsTheRecordAndLogOutRevokesTheToken() throws Exception {
		login();
		TabActivity tab = start(TabActivity.class, null);
		tab.findViewById(R.id.personal).performClick();
		idle();
		tab.findViewById(R.id.personal_info).performClick();
		ModifyPersonInfoActivity info = next(tab, ModifyPersonInfoActivity.class);
		assertEquals("zhangsan", title(info));
		int[] ids = {R.id.truthname, R.id.idCard_num, R.id.phone, R.id.gender, R.id.birthday, R.id.local};
		// Each expected text lines up by index with the view id in ids.
		String[] shown = {"张三", "11010519491231002X", "13800138000", "女", "1949-12-31", "北京 北京市"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], ((TextView) info.findViewById(ids[i])).getText().toString());
		}

		String token = tab.getcApp().getLoginUser().getToken();
		String json = "/v2/res/my?json=" + URLEncoder.encode(Encrpt.encryptStr("{\"token\":\"" + token + "\"}"), "UTF-8");
		// A JSON array in reply means the token is still accepted before logout.
		assertTrue(get(json).startsWith("["));
		info.findViewById(R.id.btn_logout).performClick();
		assertTrue(info.isFinishing());
		assertFalse(prefs().getBoolean(Constant.ISLOGIN, true));
		assertNull(prefs().getString(Constant.LOGININFO, null));
		assertEquals(TabActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		// The token is revoked after the screen finishes, so the test polls until the reply
		// carries a code field; get's checked exception is rethrown unchecked to fit the lambda.
		waitFor(() -> {
			try {
				return get(json).contains("\"code\"");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
