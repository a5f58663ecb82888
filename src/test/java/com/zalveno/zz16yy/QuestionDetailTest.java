/*
 * Opens question 23 from the question tab and checks its post, its three reply floors and their
 * alternating sides. It then sends a reply twice: logged out, which opens the login screen, and
 * after login(), which appends a fifth row and resets the reply box.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.zz16yy.communication.activity.CommunicationDetailActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.model.Communication;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.junit.Test;

public class QuestionDetailTest extends AppTestBase {

	@Test
	public void showsPostAndFloorsAndRepliesOnceLoggedIn() {
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(R.id.answer)).setChecked(true);
		waitFor(() -> tab.findViewById(R.id.listview) != null && rows((ListView) tab.findViewById(R.id.listview)) > 0);
		ListView questions = (ListView) tab.findViewById(R.id.listview);
		int row = 0; // the seed's question 23 has three replies
		// Scans the rows until the item whose id is "23"; the loop only stops if that question is
		// among the loaded rows.
		while (!"23".equals(((Communication) questions.getItemAtPosition(row)).getId())) {
			row++;
		}
		tap(questions, row);
		CommunicationDetailActivity detail = next(tab, CommunicationDetailActivity.class);
		ListView floors = (ListView) detail.findViewById(R.id.communication_list);
		waitFor(() -> floors.getChildCount() > 0);
		ListAdapter posts = floors.getAdapter();
		// Four rows: the question itself at position 0, then its three replies.
		assertEquals(4, posts.getCount());
		assertTrue(texts(floors).contains("体检白细胞11.2，需要复查吗？|郑洁|1楼")); // the post, then its floors
		// Scrolling to position 3 makes the list lay out the last floor so that its text can be
		// read.
		floors.setSelection(3);
		waitFor(() -> texts(floors).contains("3楼"));
		for (int i = 1; i < 4; i++) { // floors 1楼, 2楼 …, odd ones on the left (avatar first), even ones on the right
			ViewGroup floor = (ViewGroup) posts.getView(i, null, floors);
			assertTrue(texts(floor).contains(i + "楼"));
			// Odd floors start with the avatar ImageView and even floors do not, so for i = 1, 2,
			// 3 the expected value runs true, false, true.
			assertEquals(i % 2 == 1, floor.getChildAt(0) instanceof ImageView);
		}

		EditText reply = (EditText) detail.findViewById(R.id.reply);
		View submit = detail.findViewById(R.id.submit);
		reply.setText("谢谢");
		assertFalse(submit.isEnabled());
		reply.setText("谢谢医生");
		// Two characters leave submit disabled and four enable it, so the rule needs more than two
		// characters.
		assertTrue(submit.isEnabled());
		submit.performClick(); // not logged in
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		login();
		submit.performClick();
		waitFor(() -> floors.getAdapter().getCount() == 5 && texts(floors).contains("4楼"));
		String last = texts(floors.getChildAt(floors.getChildCount() - 1));
		assertTrue(last, last.contains("张三") && last.contains("4楼") && last.contains("谢谢医生"));
		// A sent reply empties the box, and the empty box disables submit again.
		assertEquals("", reply.getText().toString());
		assertFalse(submit.isEnabled());
	}
}
