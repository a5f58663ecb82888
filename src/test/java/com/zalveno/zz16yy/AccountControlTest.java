/*
 * Runs the saved-accounts screen end to end against the test server. Two logins store two
 * accounts, with the second one current. The test then switches to the first account by tap,
 * deletes the second by long-press and its one-item menu, and leaves by the footer row. indexOf
 * and ticked find a row by its User item and read its login checkbox.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.AccountControlActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Side menu row 0 lists the saved accounts; tap switches, long-press deletes, the footer opens login. */
public class AccountControlTest extends AppTestBase {

	@Test
	public void savedAccountsSwitchDeleteAndAdd() throws Exception {
		// A fresh name each run, so registration never meets a name already taken on the test
		// server shared by this JVM.
		String other = uniqueName("wangfang");
		registerOnServer(other, "abcdef", "王芳");
		login();
		login(other, "abcdef");
		TabActivity tab = start(TabActivity.class, null);
		tab.findViewById(R.id.back_index).performClick();
		tap((ListView) tab.findViewById(R.id.layout_memu), 0);
		AccountControlActivity accounts = next(tab, AccountControlActivity.class);
		ListView list = (ListView) accounts.findViewById(R.id.customlistview);
		assertTrue(ticked(list, other));
		assertFalse(ticked(list, "zhangsan"));

		tap(list, indexOf(list, "zhangsan"));
		// The switch completes asynchronously, so the tick is awaited instead of checked at once.
		waitFor(() -> ticked(list, "zhangsan"));
		assertFalse(ticked(list, other));
		assertEquals("zhangsan", prefs().getString(Constant.USERNAME, null));
		// The stored password is encrypted, so it is decrypted before comparing.
		assertEquals("123456", Encrpt.decryptStr(prefs().getString(Constant.PASSWORD, null)));
		assertEquals("张三", tab.getcApp().getLoginUser().getNickName());

		longPress(list, indexOf(list, other));
		idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("删除账号", texts(menu.getListView()));
		tap(menu.getListView(), 0);
		idle();
		assertEquals(-1, indexOf(list, other));
		for (User u : DataBaseTool.getInstance(accounts).findUsers()) {
			assertFalse(other.equals(u.getUsername()));
		}

		// The footer is the last position, after every account row.
		row(list, list.getCount() - 1).performClick();
		next(accounts, LoginActivity.class);
		assertTrue(accounts.isFinishing());
	}

	/** The list position of the account's row, -1 when the list has none. */
	private static int indexOf(ListView list, String userName) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Only User items count, so header or footer positions never match.
			if (item instanceof User && userName.equals(((User) item).getUsername())) {
				return i;
			}
		}
		return -1;
	}

	private static boolean ticked(ListView list, String userName) {
		View row = row(list, indexOf(list, userName));
		// texts joins a row's texts with |, so this checks that the user name is the row's last
		// shown text.
		assertTrue(texts(row).endsWith("|" + userName));
		return ((CheckBox) row.findViewById(R.id.account_islogin)).isChecked();
	}
}
