package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;

/**
 * Index item 5: body map, a part's sub-parts, its symptoms 30 a page, a symptom's illnesses. On a
 * 1080x1920 screen, where the hidden map is read unscaled under the body image shown three times its size.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TriageTest extends AppTestBase {

	@Test
	public void bodyPartToSymptomsToIllnesses() {
		TabActivity tab = tab(R.id.index);
		tap((GridView) tab.findViewById(R.id.gridView), 5);
		IntelligentTriageActivity triage = next(tab, IntelligentTriageActivity.class);

		// the man's chest, then a sub-part's symptoms and a symptom's illness
		ChooseBodyActivity chest = touchBody(triage, 480, 480);
		assertEquals("胸部", title(chest));
		ListView partList = (ListView) chest.findViewById(R.id.customlistview);
		assertEquals("胸部|心脏|肺部|乳房", texts(partList));
		tap(partList, 1);
		SymptionActivity heart = next(chest, SymptionActivity.class);
		ListView heartList = (ListView) heart.findViewById(R.id.listview);
		// The symptom list fills from a request, so the count is waited for rather than read at
		// once.
		waitFor(() -> heartList.getAdapter().getCount() == 3);
		assertTrue(texts(row(heartList, 1)).startsWith("心前区疼痛|"));
		tap(heartList, 1);
		SickActivity heartIlls = next(heart, SickActivity.class);
		ListView illList = (ListView) heartIlls.findViewById(R.id.listview);
		waitFor(() -> illList.getAdapter().getCount() == 1);
		assertEquals("心律失常|患病部位：心脏|就诊科室：心血管内科|心悸、心跳不规则。", texts(row(illList, 0)));

		// outside the body nothing opens; the woman's back has the waist where the front has the abdomen
		assertNull(touchBody(triage, 60, 1200));
		Button gender = (Button) triage.findViewById(R.id.change);
		gender.performClick();
		assertEquals("女", gender.getText().toString());
		triage.findViewById(R.id.turn).performClick();
		ChooseBodyActivity waist = touchBody(triage, 480, 720);
		assertEquals("腰部|腰椎|肾区", texts(waist.findViewById(R.id.customlistview)));

		// the woman's head region lists its symptoms 30 a page, the last page with the one for women only
		triage.findViewById(R.id.turn).performClick();
		ChooseBodyActivity head = touchBody(triage, 480, 150);
		ListView headParts = (ListView) head.findViewById(R.id.customlistview);
		assertEquals("头部|眼部|耳部|鼻部|口腔|面部", texts(headParts));
		tap(headParts, 0);
		SymptionActivity symptoms = next(head, SymptionActivity.class);
		ListView symptomList = (ListView) symptoms.findViewById(R.id.listview);
		// 30 rows is one full page; the swipe asks for the next one, and 35 means it brought the
		// last five, row 34 ending the list.
		waitFor(() -> symptomList.getAdapter().getCount() == 30);
		swipeUp(symptomList);
		waitFor(() -> symptomList.getAdapter().getCount() == 35);
		assertTrue(texts(row(symptomList, 34)).startsWith("月经期头痛|"));
	}

	/** A tap on the screen at map pixel (x, y) of the body view; the part screen it opens, or null. */
	private static ChooseBodyActivity touchBody(IntelligentTriageActivity triage, int x, int y) {
		int[] at = new int[2];
		// Map pixels are offsets from the body view's top-left on screen, added unscaled.
		triage.findViewById(R.id.background).getLocationOnScreen(at);
		View screen = triage.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time t, which makes them one gesture; the up follows 80 ms
		// later.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		// Without a started activity the touch hit no part, and null is returned without calling
		// next.
		return shadowOf((Activity) triage).peekNextStartedActivity() == null ? null : next(triage, ChooseBodyActivity.class);
	}
}
