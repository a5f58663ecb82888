/*
 * Covers two launches of SplashActivity. The first launch shows a three-page guide. On its last
 * page a release at mid height does nothing, while one at four fifths of the height finishes the
 * splash, saves the load-once flag and starts TabActivity, which then shows a dialog. The second
 * launch shows the splash image and moves on to TabActivity by itself. A new TabActivity must then
 * add no dialog.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.splash.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

	@Test
	public void firstLaunchGuideThenSplashOnLaterLaunches() throws Exception {
		SplashActivity splash = start(SplashActivity.class, null);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps without animation and idles, so the pager has a laid-out height to derive tap
		// heights from.
		pager.setCurrentItem(2, false);
		idle();
		int h = pager.getHeight();
		assertTrue(h > 0);
		tapPages(pager, h / 2);
		assertTrue(!splash.isFinishing());
		tapPages(pager, h * 4 / 5);
		assertTrue(splash.isFinishing());
		assertTrue(SharedPreferencesTool.getSharedPreferences(splash)
				.getBoolean("com.zalveno.zz16yy.common.model.constant.loadonce", false));
		next(splash, TabActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog count after the first launch, compared again at the end.
		int dialogs = ShadowDialog.getShownDialogs().size();

		SplashActivity again = start(SplashActivity.class, null);
		assertTrue(again.findViewById(R.id.splash_image) != null);
		waitFor(again::isFinishing);
		assertEquals(TabActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		start(TabActivity.class, null);
		// Lets pending requests finish and idles, so any second update check would already have
		// shown its dialog before the count is compared.
		requestsDone();
		idle();
		assertEquals("the update check runs once per launch", dialogs, ShadowDialog.getShownDialogs().size());
	}

	/** Releases a touch at height y on every page the pager holds; only the last page reacts. */
	private static void tapPages(ViewPager pager, int y) {
		// Each child page gets its own freshly obtained release event at x 10.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		}
	}
}
