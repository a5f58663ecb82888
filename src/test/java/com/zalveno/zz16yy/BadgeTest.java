/*
 * Checks both outcomes of BadgeUtil.setBadge. With no launcher registered, the count goes out as a
 * BADGE_COUNT_UPDATE broadcast carrying the count and the splash activity's class name. With a
 * home activity registered under a launcher package, and a content provider at that launcher's
 * authority that throws on insert, the failure text is captured from System.err. The cached badger
 * field is cleared before each case and after the test.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.IntentFilter;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.util.BadgeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

/** BadgeUtil hands the count to ShortcutBadger; a launcher without badge support gets the exception printed. */
public class BadgeTest extends AppTestBase {

	/**
	 * Runs after the test whether it passed or failed, so a badger picked for the registered
	 * launcher does not carry into later tests in the same process.
	 */
	@After
	public void forgetLauncher() throws Exception {
		badger().set(null, null);
	}

	@Test
	public void countToLauncherOrPrintedFailure() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Cleared so the badger is chosen afresh against the package manager's current home
		// activities.
		badger().set(null, null);
		BadgeUtil.setBadge(app, 7);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The shadow lists every broadcast the application sent, so only the newest one is the
		// badge's.
		Intent badge = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(7, badge.getIntExtra("badge_count", -1));
		assertEquals("com.zalveno.zz16yy.splash.activity.SplashActivity", badge.getStringExtra("badge_count_class_name"));

		// Nova launcher, whose unread-count provider refuses this app.
		badger().set(null, null);
		ComponentName launcher = new ComponentName("com.teslacoilsw.launcher", "com.teslacoilsw.launcher.NovaLauncher");
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		// The activity plus a MAIN filter with HOME and DEFAULT categories makes this component
		// resolve as the home screen.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
		// The provider is registered under the authority that the launcher's badger writes its
		// count to.
		Robolectric.buildContentProvider(RefusingProvider.class).create("com.teslacoilsw.notifier");
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush puts the printed trace in the buffer before the check, and UTF-8 matches how
		// the buffer is decoded below.
		System.setErr(new PrintStream(printed, true, "UTF-8"));
		try {
			BadgeUtil.setBadge(app, 3);
		} finally {
			// Restored in finally so a throwing setBadge cannot leave System.err redirected for
			// other tests.
			System.setErr(err);
		}
		// The captured text doubles as the failure message, showing what was actually printed.
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("ShortcutBadgeException: Unable to execute badge:Permission Denial"));
	}

	/**
	 * Provider whose insert throws a SecurityException; every other method returns a neutral value
	 * so only the insert path fails.
	 */
	public static class RefusingProvider extends ContentProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The "Permission Denial" prefix is the part the assertion looks for once the badger
			// wraps this exception.
			throw new SecurityException("Permission Denial: " + uri);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** ShortcutBadger keeps the badger it picked for the launcher for the life of the process. */
	private static Field badger() throws Exception {
		// The field is static, so set(null, null) in the callers clears it without an instance.
		Field f = ShortcutBadger.class.getDeclaredField("mShortcutBadger");
		f.setAccessible(true);
		return f;
	}
}
