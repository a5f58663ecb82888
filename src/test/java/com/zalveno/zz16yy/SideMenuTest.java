/*
 * Starts the tab, dismisses the update dialog the launch shows, then taps each of the six
 * side-menu rows. Two rows open screens, the update check shows a dialog with the newest version,
 * about shows the app version, feedback both toasts and opens its screen, and share only toasts.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.AccountControlActivity;
import com.zalveno.zz16yy.user.activity.FeedBackActivity;
import com.zalveno.zz16yy.user.activity.NotificationSettingsActivity;
import com.zalveno.zz16yy.user.activity.SoftAboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The index tab's set button opens the side menu; each row does its part. */
public class SideMenuTest extends AppTestBase {

	@Test
	public void menuRowsOpenTheirScreens() {
		TabActivity tab = start(TabActivity.class, null);
		// The launch's dialog is kept so that the menu's own update check can later be told apart
		// from it by identity.
		waitFor(() -> ShadowDialog.getLatestDialog() != null); // the launch's own update check
		Dialog launchCheck = ShadowDialog.getLatestDialog();
		launchCheck.dismiss();
		ListView menu = (ListView) tab.findViewById(R.id.layout_memu);
		assertEquals("账号管理|通知设置|检查更新|关于|意见反馈|分享给好友", texts(menu));
		tab.findViewById(R.id.back_index).performClick();
		idle();
		assertEquals(0, tab.getCutomHorizontalScrollView().getScrollX());

		tap(menu, 0);
		next(tab, AccountControlActivity.class);
		tap(menu, 1);
		next(tab, NotificationSettingsActivity.class);
		tap(menu, 2);
		waitFor(() -> ShadowDialog.getLatestDialog() != launchCheck);
		Dialog check = ShadowDialog.getLatestDialog();
		assertTrue(check.isShowing());
		assertEquals("最新版本 1.1", ((TextView) check.findViewById(R.id.version)).getText().toString());
		check.dismiss();
		tap(menu, 3);
		SoftAboutActivity about = next(tab, SoftAboutActivity.class);
		assertEquals("Android版  v1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		tap(menu, 4);
		// The feedback row toasts that it is under construction yet still opens the feedback
		// screen.
		assertEquals("正在建设中", toast());
		FeedBackActivity feedback = next(tab, FeedBackActivity.class);
		feedback.findViewById(R.id.rightpress).performClick();
		assertEquals("请输入您要反馈的信息", toast());
		int toasts = ShadowToast.shownToastCount();
		type(feedback, R.id.feed, "挂号页面字太小");
		feedback.findViewById(R.id.rightpress).performClick();
		// With text entered, submit shows no toast, so the count stays the same.
		assertEquals(toasts, ShadowToast.shownToastCount());
		tap(menu, 5);
		// Share adds exactly one toast, the under-construction one.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("正在建设中", toast());
	}
}
