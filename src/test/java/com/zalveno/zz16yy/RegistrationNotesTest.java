/*
 * Starts the guide list with the service-guide title in its intent and taps the first entry. It
 * then checks that the notes screen shows its title and a numbered text running from item 1 to
 * item 4.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.guide.activity.GuideList;
import com.zalveno.zz16yy.register.activity.RegisterAttentionActivity;

import org.junit.Test;

/** The service guide's first entry shows the registration notes. */
public class RegistrationNotesTest extends AppTestBase {

	@Test
	public void guideEntryShowsNotes() {
		GuideList guide = start(GuideList.class, intent(GuideList.class, Constant.KEY_1, "服务指南"));
		tap((ListView) guide.findViewById(R.id.customlistview), 0);
		RegisterAttentionActivity notes = next(guide, RegisterAttentionActivity.class);
		assertEquals("挂号须知", title(notes));
		String text = ((TextView) notes.findViewById(R.id.textview)).getText().toString();
		// Checking the opening and one later item pins the text without asserting all of it.
		assertTrue(text, text.startsWith("1. 预约挂号需实名登记") && text.contains("4. 就诊时请携带身份证和医保卡"));
	}
}
