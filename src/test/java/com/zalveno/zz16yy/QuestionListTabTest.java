package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.model.Communication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

public class QuestionListTabTest extends AppTestBase {

	@Test
	public void refreshShowsNewest20PagesByLastIdAndCachesTheList() throws Exception {
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(R.id.answer)).setChecked(true);
		waitFor(() -> tab.findViewById(R.id.listview) != null);
		ListView list = (ListView) tab.findViewById(R.id.listview);
		// Twenty rows make one page; the first layout triggers the refresh that loads it.
		waitFor(() -> rows(list) == 20); // the first layout refreshes
		int newest = Integer.parseInt(id(list, 0));

		// Port 0 picks a free port. The socket never accepts, so the page request hangs with no
		// answer until the socket closes.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // no answer yet
			System.setProperty("zz16yy.server", "http://127.0.0.1:" + silent.getLocalPort());
			swipeUp(list);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The footer only exists while a load is pending, as here.
			list.setSelectionFromTop(list.getCount() - 2, 0); // the last row at the top, the footer "正在加载…" below it: a tap on it opens nothing
			View footer = row(list, list.getCount() - 1);
			long t = SystemClock.uptimeMillis();
			float y = footer.getTop() + footer.getHeight() / 2f;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertNull(shadowOf(tab).getNextStartedActivity());
		}
		// Closing the silent socket fails the pending load; the failure shows a toast rather than
		// ending loading for good.
		waitFor(() -> "网络异常，请稍后重试".equals(toast())); // the load failed: the footer goes, a push up loads again
		ShadowToast.reset();
		System.setProperty("zz16yy.server", server.url());

		// At most five more pages; a toast (the end, or a failure) stops the loop early.
		for (int page = 0; page < 5 && toast() == null; page++) { // push up at the end to the last page
			int before = rows(list);
			swipeUp(list);
			waitFor(() -> rows(list) > before || toast() != null);
		}
		assertEquals("没有更多数据了", toast());
		// The row count equals the newest id only if paging by last id neither skips nor repeats
		// an id.
		assertEquals(newest, rows(list)); // ids newest .. 1, each once, newest first
		for (int i = 0; i < newest; i++) {
			assertEquals(String.valueOf(newest - i), id(list, i));
		}
		// After "没有更多数据了", a push up fetches nothing more.
		swipeUp(list); // loading is off now
		idle();
		assertEquals(newest, rows(list));
		// Loading further pages must not overwrite the cached first page.
		ListView firstPage = cachedList(); // the cache holds the first page, not the last one fetched
		assertEquals(20, rows(firstPage));
		assertEquals(String.valueOf(newest), id(firstPage, 0));

		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		// A drag down from the top row is a pull to refresh, which replaces all loaded pages with
		// the first 20.
		drag(list, 10, 400); // pull to refresh: the newest 20 again
		waitFor(() -> rows(list) == 20);
		assertEquals(String.valueOf(newest), id(list, 0));
		String shown = texts(list);

		ListView cached = cachedList();
		assertEquals(20, rows(cached));
		assertEquals(String.valueOf(newest), id(cached, 0));
		// After a refresh the cache holds exactly the rows shown.
		assertEquals(shown, texts(cached));
	}

	/** The list the next start shows offline: the cached one. */
	private static ListView cachedList() {
		// Requests to this address fail, so the fresh start can only show the cached list.
		System.setProperty("zz16yy.server", "http://127.0.0.1:9");
		TabActivity next = start(TabActivity.class, null);
		((RadioButton) next.findViewById(R.id.answer)).setChecked(true);
		waitFor(() -> next.findViewById(R.id.listview) != null && rows((ListView) next.findViewById(R.id.listview)) > 0);
		// Restored before returning, so later requests reach the test server again.
		System.setProperty("zz16yy.server", server.url());
		return (ListView) next.findViewById(R.id.listview);
	}

	private static String id(ListView list, int position) {
		return ((Communication) list.getItemAtPosition(position)).getId();
	}
}
