/*
 * After login, opens the medication list and checks its three rows. It then taps the second row
 * and checks the detail's title and its six field rows.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.zalveno.zz16yy.medication.activity.MedicationActivity;
import com.zalveno.zz16yy.medication.activity.MedicationDetailActivity;

import org.junit.Test;

/** My medications, then one medication's fields. */
public class MedicationTest extends AppTestBase {

	@Test
	public void listThenFields() {
		login();
		MedicationActivity list = start(MedicationActivity.class, intent(MedicationActivity.class));
		ListAdapter rows = adapterOf(list.listview);
		assertEquals(3, rows.getCount());
		// Builds the row view straight from the adapter with no convert view, so its text is read
		// without any layout pass.
		assertEquals("硝苯地平缓释片|2024-06-10", texts(rows.getView(0, null, list.listview)));

		tap(list.listview, 1);
		MedicationDetailActivity detail = next(list, MedicationDetailActivity.class);
		ListAdapter fields = adapterOf(detail.listview);
		assertEquals(6, fields.getCount());
		assertEquals("阿司匹林肠溶片", title(detail));
		// Field 4 pairs its label with the dose, and field 5's text includes the frequency.
		assertEquals("一次剂量|100mg", texts(fields.getView(4, null, detail.listview)));
		assertTrue(texts(fields.getView(5, null, detail.listview)).contains("每日1次"));
	}
}
