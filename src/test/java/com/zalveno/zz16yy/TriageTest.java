package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.triage.activity.ChooseBodyActivity;
import com.zalveno.zz16yy.triage.activity.IntelligentTriageActivity;
import com.zalveno.zz16yy.triage.activity.SickActivity;
import com.zalveno.zz16yy.triage.activity.SymptionActivity;

import org.junit.Test;

/** J19: index item 5: body map, a part's sub-parts, its symptoms 30 a page, a symptom's illnesses. */
public class TriageTest extends AppTestBase {

	@Test
	public void bodyPartToSymptomsToIllnesses() {
		TabActivity tab = tab(R.id.index);
		tap((GridView) tab.findViewById(R.id.gridView), 5);
		IntelligentTriageActivity triage = next(tab, IntelligentTriageActivity.class);
		Button gender = (Button) triage.findViewById(R.id.change);
		gender.performClick();
		assertEquals("女", gender.getText().toString());
		triage.findViewById(R.id.turn).performClick();
		triage.findViewById(R.id.turn).performClick();

		// the placeholder body maps are white, the colour of the head
		View body = triage.findViewById(R.id.background);
		long t = SystemClock.uptimeMillis();
		body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 120, 0));
		body.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 150, 120, 0));
		ChooseBodyActivity parts = next(triage, ChooseBodyActivity.class);
		assertEquals("头部", title(parts));
		ListView partList = (ListView) parts.findViewById(R.id.customlistview);
		assertEquals("头部|眼部|耳部|鼻部|口腔|面部", texts(partList));

		tap(partList, 0);
		SymptionActivity symptoms = next(parts, SymptionActivity.class);
		ListView symptomList = (ListView) symptoms.findViewById(R.id.listview);
		waitFor(() -> symptomList.getAdapter().getCount() == 30);
		swipeUp(symptomList);
		waitFor(() -> symptomList.getAdapter().getCount() == 35);
		// the last page holds the symptom the server gives for women only
		assertTrue(texts(row(symptomList, 34)).startsWith("月经期头痛|"));

		tap(symptomList, 0);
		SickActivity ills = next(symptoms, SickActivity.class);
		ListView illList = (ListView) ills.findViewById(R.id.listview);
		waitFor(() -> illList.getAdapter().getCount() == 5);
		assertEquals("偏头痛|患病部位：头部|就诊科室：神经内科|反复发作的一侧搏动性头痛。", texts(row(illList, 0)));
	}
}
