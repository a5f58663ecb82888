/*
 * Walks the physical-exam flow from index grid item 8: a form query that is first refused for its
 * ID card, then the record list, a record's categories and one category's items. It then repeats
 * the query logged in, where the list opens straight from the grid. Each screen fills its list
 * after the tap returns, so every list read waits for the adapter first.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.examination.activity.ExaminationActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationDetailActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationDetailsItemActivity;
import com.zalveno.zz16yy.examination.activity.ExaminationListActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;

import org.junit.Test;

/** Index item 8: the form and its query, a record's header and categories, its items; logged in, by ID card. */
public class PhysicalExamTest extends AppTestBase {
	/**
	 * The record list's rows as title and date, newest first; the form query and the logged-in
	 * query must both show exactly this text.
	 */
	private static final String RECORDS = "2024年度健康体检|2024-04-15|2023年度健康体检|2023-04-10";

	@Test
	public void formListDetailItemsAndQueryByCard() {
		TabActivity tab = tab(R.id.index);
		tap((GridView) tab.findViewById(R.id.gridView), 8);
		ExaminationActivity form = next(tab, ExaminationActivity.class);
		type(form, R.id.tj_name, "张三");
		type(form, R.id.tj_phone, "13800138000");
		type(form, R.id.tj_number, "110105194912310021");
		form.findViewById(R.id.checkexamination).performClick();
		// This number differs from the accepted one only in its last character, the check digit,
		// so the form shows the format toast and stays open.
		assertEquals("身份证号格式不正确", toast());
		type(form, R.id.tj_number, "11010519491231002X");
		form.findViewById(R.id.checkexamination).performClick();

		ExaminationListActivity records = next(form, ExaminationListActivity.class);
		ListView list = (ListView) records.findViewById(R.id.customlistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(RECORDS, texts(list));
		tap(list, 0);

		ExaminationDetailActivity detail = next(records, ExaminationDetailActivity.class);
		ListView categories = (ListView) detail.findViewById(R.id.examinationd_listview);
		waitFor(() -> categories.getAdapter() != null);
		// Row 0 is a summary header holding the unit code, company, exam number, date and name;
		// the category rows follow it.
		assertTrue(texts(categories).startsWith("DW1001|示范科技有限公司|TJ20240415001|2024-04-15|张三|"));
		assertTrue(texts(categories).endsWith("|一般检查|血脂|影像学检查"));
		tap(categories, 0); // the summary header opens nothing
		assertNull(shadowOf(detail).getNextStartedActivity());
		// Position 2 is the second category, 血脂, because the header takes position 0.
		tap(categories, 2);
		ExaminationDetailsItemActivity items = next(detail, ExaminationDetailsItemActivity.class);
		assertEquals("血脂", title(items));
		ListView itemList = (ListView) items.findViewById(R.id.exminationitem_listview);
		TextView high = (TextView) row(itemList, 0).findViewById(R.id.edi_result);
		TextView normal = (TextView) row(itemList, 2).findViewById(R.id.edi_result);
		assertEquals("检查结果:6.2", high.getText().toString());
		// Row 0 (result 6.2) takes the orange colour and row 2 the blue one; both are compared as
		// resolved colour ints against the result view's text colour.
		assertEquals(items.getResources().getColor(R.color.orange_color), high.getCurrentTextColor());
		assertEquals(items.getResources().getColor(R.color.blue_color), normal.getCurrentTextColor());

		login();
		TabActivity loggedIn = tab(R.id.index);
		// Once logged in, the same grid item skips the form and opens the record list directly,
		// queried by the account's ID card.
		tap((GridView) loggedIn.findViewById(R.id.gridView), 8);
		ListView byCard = (ListView) next(loggedIn, ExaminationListActivity.class).findViewById(R.id.customlistview);
		waitFor(() -> byCard.getAdapter() != null);
		assertEquals(RECORDS, texts(byCard));
	}
}
