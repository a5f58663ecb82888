package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.model.Communication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class QuestionListTabTest extends AppTestBase {

	@Test
	public void refreshShowsNewest20PagesByLastIdAndCachesTheList() {
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(R.id.answer)).setChecked(true);
		waitFor(() -> tab.findViewById(R.id.listview) != null);
		ListView list = (ListView) tab.findViewById(R.id.listview);
		waitFor(() -> T2Helpers.rows(list) == 20); // the first layout refreshes
		int newest = Integer.parseInt(id(list, 0));

		for (int page = 0; page < 5 && ShadowToast.getTextOfLatestToast() == null; page++) { // push up at the end to the last page
			int before = T2Helpers.rows(list);
			list.setSelection(list.getCount() - 1);
			waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
			T2Helpers.drag(list, 400, 10);
			waitFor(() -> T2Helpers.rows(list) > before || ShadowToast.getTextOfLatestToast() != null);
		}
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(newest, T2Helpers.rows(list)); // ids newest .. 1, each once, newest first
		for (int i = 0; i < newest; i++) {
			assertEquals(String.valueOf(newest - i), id(list, i));
		}
		T2Helpers.drag(list, 400, 10); // loading is off now
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(newest, T2Helpers.rows(list));

		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		T2Helpers.drag(list, 10, 400); // pull to refresh: the newest 20 again
		waitFor(() -> T2Helpers.rows(list) == 20);
		assertEquals(String.valueOf(newest), id(list, 0));
		String shown = texts(list);

		String serverUrl = System.getProperty("zz16yy.server");
		System.setProperty("zz16yy.server", "http://127.0.0.1:9"); // the next start shows the cached list, offline
		ListView cached;
		try {
			TabActivity next = start(TabActivity.class, null);
			((RadioButton) next.findViewById(R.id.answer)).setChecked(true);
			waitFor(() -> next.findViewById(R.id.listview) != null && T2Helpers.rows((ListView) next.findViewById(R.id.listview)) > 0);
			cached = (ListView) next.findViewById(R.id.listview);
		} finally {
			System.setProperty("zz16yy.server", serverUrl);
		}
		assertEquals(20, T2Helpers.rows(cached));
		assertEquals(String.valueOf(newest), id(cached, 0));
		assertEquals(shown, texts(cached));
	}

	private static String id(ListView list, int position) {
		return ((Communication) list.getItemAtPosition(position)).getId();
	}
}
