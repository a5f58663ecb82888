/*
 * Walks the registration screens: the department list, then a department's doctors, then a doctor
 * search launched from that department, then the found doctor's detail. Department search by
 * pinyin then leads to a department's doctors and on to a doctor's detail. Finally the expert
 * request for one department is answered with an empty array, and its doctor list has no rows.
 * Each list fills asynchronously, so the test waits for an adapter before reading it.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.zalveno.zz16yy.common.activity.SearchActivity;
import com.zalveno.zz16yy.expert.activity.ExpertDetialActivity;
import com.zalveno.zz16yy.register.activity.DepartmentChooseActivity;
import com.zalveno.zz16yy.register.activity.SectionActivity;

import org.junit.Test;

/** Departments, a department's doctors, a doctor's detail; department and doctor search. */
public class DepartmentRegistrationTest extends AppTestBase {

	@Test
	public void departmentsDoctorsAndSearch() {
		DepartmentChooseActivity departs = start(DepartmentChooseActivity.class, intent(DepartmentChooseActivity.class));
		ListView list = (ListView) departs.findViewById(R.id.customlistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("心血管内科|呼吸内科|消化内科|骨科|儿科", texts(list));

		// Position 1 is the second department, so the doctors screen must carry its name as title.
		tap(list, 1);
		SectionActivity doctors = next(departs, SectionActivity.class);
		assertEquals("呼吸内科", title(doctors));
		ListView doctorList = (ListView) doctors.findViewById(R.id.customlistview);
		waitFor(() -> doctorList.getAdapter() != null);
		assertEquals("陈志强|主任医师|刘芳|副主任医师", texts(doctorList));
		doctors.findViewById(R.id.searchView).performClick();
		SearchActivity doctorSearch = next(doctors, SearchActivity.class);
		assertEquals("查找医生", title(doctorSearch));
		// The lowercase letters match the second listed doctor, and row 0 of the results opens
		// that doctor's detail.
		search(doctorSearch, "lf");
		tap((ListView) doctorSearch.findViewById(R.id.customlistview), 0);
		ExpertDetialActivity detail = next(doctorSearch, ExpertDetialActivity.class);
		// Reading the texts of the name view's parent joins every field of the detail in layout
		// order.
		assertEquals("刘芳|副主任医师|呼吸内科|呼吸内科副主任医师，从事临床工作二十余年，擅长肺部感染。",
				texts((View) detail.findViewById(R.id.expert_name).getParent()));

		// The first department screen is reused from below the later screens, so its search button
		// still works.
		departs.findViewById(R.id.searchView).performClick();
		SearchActivity departSearch = next(departs, SearchActivity.class);
		ListView found = (ListView) departSearch.findViewById(R.id.customlistview);
		search(departSearch, "xinxue");
		assertEquals("心血管内科", texts(found));
		tap(found, 0);
		SectionActivity cardiology = next(departSearch, SectionActivity.class);
		ListView cardiologists = (ListView) cardiology.findViewById(R.id.customlistview);
		waitFor(() -> cardiologists.getAdapter() != null);
		tap(cardiologists, 1);
		assertEquals("李秀英|副主任医师|心血管内科|心血管内科副主任医师，从事临床工作二十余年，擅长心律失常、心力衰竭。",
				texts((View) next(cardiology, ExpertDetialActivity.class).findViewById(R.id.expert_name).getParent()));

		// Queued before the tap so that the request made for the fifth department receives the
		// empty array.
		server.replyNext("/v2/hospital/1010/res/expert", "[]"); // a department with no doctor on duty
		tap(list, 4);
		ListView nobody = (ListView) next(departs, SectionActivity.class).findViewById(R.id.customlistview);
		waitFor(() -> nobody.getAdapter() != null);
		// An empty reply still installs an adapter; it simply has zero rows.
		assertEquals(0, rows(nobody));
	}

	/**
	 * Idling the looper after typing lets the filtered list be built before the caller reads it.
	 */
	private static void search(SearchActivity search, String text) {
		type(search, R.id.search, text);
		idle();
	}
}
