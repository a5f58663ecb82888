/*
 * After login, opens the reservation list from row 2 of the personal tab's list and checks three
 * reservations with their status. The cancelled one hides its button. Cancelling the active third
 * one must make the reloaded list show it as cancelled.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zalveno.zz16yy.common.model.ViewHolder;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.reservation.activity.ReservationListActivity;

import org.junit.Test;

/** My reservations from the personal tab, with their status; cancelling an active one. */
public class MyReservationsTest extends AppTestBase {

	@Test
	public void reservationsAndCancel() {
		login();
		TabActivity tab = tab(R.id.personal);
		tap((ListView) tab.findViewById(R.id.xListView), 2);
		ReservationListActivity reservations = next(tab, ReservationListActivity.class);
		ListView list = (ListView) reservations.findViewById(R.id.customlistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)).startsWith("王建国|心血管内科|状态：就诊中|预约订单：R202406001|"));
		View cancelled = row(list, 1);
		assertTrue(texts(cancelled).startsWith("陈志强|呼吸内科|状态：已取消|"));
		// A cancelled reservation offers no cancel button: mButton_1 in the row's ViewHolder tag
		// is GONE.
		assertEquals(View.GONE, ((ViewHolder) cancelled.getTag()).mButton_1.getVisibility());

		View active = row(list, 2);
		assertTrue(texts(active).startsWith("吴静|儿科|状态：就诊中|预约订单：R202406003|"));
		((ViewHolder) active.getTag()).mButton_1.performClick();
		waitFor(() -> "取消预约成功".equals(toast()));
		// the list is reloaded from the server
		waitFor(() -> list.getAdapter().getCount() == 3 && texts(row(list, 2)).startsWith("吴静|儿科|状态：已取消|"));
	}
}
