/*
 * After login, DoctorListActivity lists three doctors with their titles, and tapping the third
 * opens ExpertDetialActivity with that doctor's details.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.zalveno.zz16yy.expert.activity.ExpertDetialActivity;
import com.zalveno.zz16yy.reservation.activity.DoctorListActivity;

import org.junit.Test;

/** The user's doctors, opening one's detail. */
public class MyDoctorsTest extends AppTestBase {

	@Test
	public void myDoctorsAndDetail() {
		login();
		DoctorListActivity doctors = start(DoctorListActivity.class, intent(DoctorListActivity.class));
		ListView list = (ListView) doctors.findViewById(R.id.customlistview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("王建国|主任医师|陈志强|主任医师|吴静|主任医师", texts(list));
		tap(list, 2);
		ExpertDetialActivity detail = next(doctors, ExpertDetialActivity.class);
		// Reads the whole panel that holds the name view, so name, title, department and
		// description are compared as one string.
		assertEquals("吴静|主任医师|儿科|儿科主任医师，从事临床工作二十余年，擅长小儿呼吸道疾病。",
				texts((View) detail.findViewById(R.id.expert_name).getParent()));
	}
}
