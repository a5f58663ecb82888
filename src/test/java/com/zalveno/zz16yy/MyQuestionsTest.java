/*
 * After login, follows the personal tab's consultation row. The question list it opens must hold
 * only the logged-in user's questions, among them ids 23 down to 2 in steps of three. Tapping
 * question 20 must show its message in the detail list.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.zalveno.zz16yy.communication.activity.CommunicationDetailActivity;
import com.zalveno.zz16yy.communication.activity.QuestionListActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.main.model.Communication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionsTest extends AppTestBase {

	@Test
	public void personalRowListsOnlyTheUsersQuestions() {
		login();
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(R.id.personal)).setChecked(true);
		waitFor(() -> tab.findViewById(R.id.xListView) != null);
		tap((ListView) tab.findViewById(R.id.xListView), 3); // 我的咨询
		QuestionListActivity mine = next(tab, QuestionListActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		waitFor(() -> rows(list) > 0);

		List<String> ids = new ArrayList<>();
		for (int i = 0; i < rows(list); i++) {
			Communication c = (Communication) list.getItemAtPosition(i);
			assertEquals("张三", c.getName());
			ids.add(c.getId());
		}
		// containsAll allows rows beyond these eight, and the message prints the ids found if one
		// is missing.
		assertTrue(ids.toString(), ids.containsAll(List.of("23", "20", "17", "14", "11", "8", "5", "2")));
		assertTrue(texts(list).contains("体检报告白细胞偏高（23）"));

		// Finds the row by id rather than by position, so the list's order does not matter.
		int row = ids.indexOf("20");
		tap(list, row);
		CommunicationDetailActivity detail = next(mine, CommunicationDetailActivity.class);
		waitFor(() -> texts(detail.findViewById(R.id.communication_list)).contains("孩子5岁，咳嗽两周了，夜间加重。"));
	}
}
