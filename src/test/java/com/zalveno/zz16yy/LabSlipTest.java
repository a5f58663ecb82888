/*
 * Seeds the history_search table with two slip numbers and dates, then checks InspectActivity's
 * number field. Its drop-down offers earlier numbers with the later one first, and picking a
 * number fills the date field too. The test then sets a date through the picker and checks that a
 * blank number is refused with a toast. After login, a search must hand the number and date to
 * InspectProtectActivity as KEY_1 and KEY_2 and add the number to the history.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DBTool;
import com.zalveno.zz16yy.common.view.MyAutoCompleteTextView;
import com.zalveno.zz16yy.inspect.activity.InspectActivity;
import com.zalveno.zz16yy.inspect.activity.InspectProtectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Lab slip lookup: earlier slip numbers from the DB, the date picker, the search. */
public class LabSlipTest extends AppTestBase {

	@Test
	public void historyDateAndSearch() {
		save("J20240301", "2024-03-01");
		save("J20240415", "2024-04-15");
		InspectActivity inspect = start(InspectActivity.class, intent(InspectActivity.class));
		MyAutoCompleteTextView num = (MyAutoCompleteTextView) inspect.findViewById(R.id.inspect_num);
		TextView date = (TextView) inspect.findViewById(R.id.inspect_date);
		ListAdapter history = num.getAdapter();
		assertEquals(2, history.getCount());
		// J20240415 is listed before J20240301, so the later entry is offered first.
		assertEquals("J20240415", history.getItem(0));

		num.performClick();
		idle();
		// The click opens the suggestion popup, and idling lets it show before its first item is
		// clicked.
		shadowOf(inspect.getApplication()).getLatestListPopupWindow().performItemClick(0);
		assertEquals("J20240415", num.getText().toString());
		assertEquals("2024-04-15", date.getText().toString());

		// typing narrows the drop-down; the number picked from it brings its own date
		num.setText("J202403");
		// Filtering does not finish at once, so the test waits until only the one number starting
		// with J202403 remains.
		waitFor(() -> num.getAdapter().getCount() == 1);
		num.performClick();
		idle();
		shadowOf(inspect.getApplication()).getLatestListPopupWindow().performItemClick(0);
		assertEquals("J20240301", num.getText().toString());
		assertEquals("2024-03-01", date.getText().toString());

		date.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May and the field must read 2024-05-09.
		picker.getDatePicker().updateDate(2024, 4, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2024-05-09", date.getText().toString());

		// A lone space must still give the empty-number toast.
		num.setText(" ");
		inspect.findViewById(R.id.inspect_search).performClick();
		assertEquals("请输入检验单号码", toast());

		login();
		num.setText("J20240509");
		inspect.findViewById(R.id.inspect_search).performClick();
		InspectProtectActivity reports = next(inspect, InspectProtectActivity.class);
		assertEquals("J20240509", bundled(reports.getIntent(), Constant.KEY_1));
		assertEquals("2024-05-09", bundled(reports.getIntent(), Constant.KEY_2));
		ListView found = (ListView) reports.findViewById(R.id.customlistview);
		// Two reports come back for this number.
		assertEquals(2, adapterOf(found).getCount());

		// the searched number is offered first on reopening
		InspectActivity again = start(InspectActivity.class, intent(InspectActivity.class));
		ListAdapter offered = ((MyAutoCompleteTextView) again.findViewById(R.id.inspect_num)).getAdapter();
		// The count grows from the two seeded rows to three.
		assertEquals(3, offered.getCount());
		assertEquals("J20240509", offered.getItem(0));
	}

	/**
	 * Writes one history row through DBTool, and the LinkedHashMap keeps num before date in
	 * insertion order.
	 */
	private static void save(String num, String date) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("num", num);
		row.put("date", date);
		DBTool.getInstance(RuntimeEnvironment.getApplication(), "history_search").save(row);
	}
}
