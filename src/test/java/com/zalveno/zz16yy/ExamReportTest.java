/*
 * After login, the index grid's eighth cell opens the exam report list; the test waits for its
 * adapter, checks two reports with their dates, then opens the second report and checks its title
 * and its description and result rows.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.zalveno.zz16yy.inspect.activity.InspectProtectActivity;
import com.zalveno.zz16yy.inspect.activity.InspectQueryActiviy;
import com.zalveno.zz16yy.main.activity.TabActivity;

import org.junit.Test;

/** Exam reports from the index grid (the personal row's intent is PersonalTabTest's): the list, then a report's description and result. */
public class ExamReportTest extends AppTestBase {

	@Test
	public void examListAndResult() {
		// Logged in before the tab is created, so the tab and the screens it opens start in the
		// logged-in state.
		login();
		TabActivity tab = start(TabActivity.class, null);
		tap((GridView) tab.findViewById(R.id.gridView), 7);
		InspectProtectActivity reports = next(tab, InspectProtectActivity.class);
		ListView list = (ListView) reports.findViewById(R.id.customlistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("胸部CT|2024-06-11|腹部彩超|2024-05-21", texts(list));

		tap(list, 1);
		InspectQueryActiviy report = next(reports, InspectQueryActiviy.class);
		assertEquals("腹部彩超", title(report));
		assertEquals("描述|肝脏形态正常，回声稍增强。|结果|轻度脂肪肝。",
				texts(report.findViewById(R.id.customlistview)));
	}
}
