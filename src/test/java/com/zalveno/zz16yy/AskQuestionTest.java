/*
 * Drives the question-asking flow from the tab screen with the answer radio checked. The
 * right-hand button first sends a user who is not logged in to the login screen; after login it
 * opens the ask screen for a result. The ask screen refuses a short title, accepts a full one, and
 * finishes with RESULT_OK, and passing that result back makes the tab reload with the new question
 * first. A second ask screen, with the token's expiry moved into the past, then checks both
 * outcomes of the refresh.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.communication.activity.AskQuestionActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.model.Communication;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.junit.Test;

public class AskQuestionTest extends AppTestBase {

	@Test
	public void askedQuestionIsStoredAndShownInTheList() {
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(R.id.answer)).setChecked(true);
		tab.findViewById(R.id.rightpress).performClick(); // 提问 before logging in
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		login();
		tab.findViewById(R.id.rightpress).performClick();
		Intent asking = shadowOf(tab).getNextStartedActivityForResult().intent;
		AskQuestionActivity ask = start(AskQuestionActivity.class, asking);

		// The nanoTime suffix (0 to 9999) makes the title vary between runs, so the row at
		// position 0 can be told apart from questions stored before.
		String title = "头痛挂哪个科" + System.nanoTime() % 10000;
		// Two characters is below the three-character minimum, so the first send only shows the
		// title warning.
		type(ask, R.id.question_title, "头痛");
		type(ask, R.id.question_content, "最近经常头痛，晚上睡不好。");
		ask.findViewById(R.id.rightpress).performClick();
		assertEquals("标题不能少于3个字", toast());
		type(ask, R.id.question_title, title);
		ask.findViewById(R.id.rightpress).performClick();
		// The screen finishes only after the server answers, so waiting on isFinishing keeps the
		// toast and result checks after the post.
		waitFor(ask::isFinishing);
		assertEquals("提问成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());

		// The very Intent started for a result is handed back, which lets the shadow match it to
		// the pending request.
		shadowOf(tab).receiveResult(asking, Activity.RESULT_OK, null); // the tab reloads the list
		waitFor(() -> rows((ListView) tab.findViewById(R.id.listview)) == 20);
		Communication top = (Communication) ((ListView) tab.findViewById(R.id.listview)).getItemAtPosition(0);
		assertEquals(title + "|张三", top.getTitle() + "|" + top.getName()); // my questions' list is MyQuestionsTest's

		// past the token's time: a refresh failing on the network keeps the question, one answered with something unreadable asks for a login again
		prefs().edit().putLong(Constant.OVERTIME, System.currentTimeMillis() - 1000).commit();
		AskQuestionActivity late = start(AskQuestionActivity.class, shadowOf(tab).getNextStartedActivity()); // the same screen again
		type(late, R.id.question_title, title);
		type(late, R.id.question_content, "最近经常头痛，晚上睡不好。");
		System.setProperty("zz16yy.server", "http://127.0.0.1:9"); // offline, the refresh fails and the question stays
		late.findViewById(R.id.rightpress).performClick();
		waitFor(() -> "网络异常，请稍后重试".equals(toast()));
		assertFalse(late.isFinishing());
		System.setProperty("zz16yy.server", server.url());
		// One reply is queued for the refresh path; HTML instead of the expected body is what
		// makes the answer unreadable.
		server.replyNext("/v2/token/refresh", "<html>502 Bad Gateway</html>");
		late.findViewById(R.id.rightpress).performClick();
		// The login screen starts after the refresh reply arrives, so the test polls with peek,
		// which leaves the intent for the getNext check below.
		waitFor(() -> shadowOf(late).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(late).getNextStartedActivity().getComponent().getClassName());
	}
}
