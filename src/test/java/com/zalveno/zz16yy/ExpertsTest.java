/*
 * Opens the expert list from the index grid's second cell and waits for twelve rows. The search
 * box then filters as its text is set, matching full pinyin, pinyin initials and Chinese
 * characters, and leaving no adapter when nothing matches. A result opens the expert's detail,
 * whose name, title, department and introduction are checked; finally a pull to refresh answered
 * with an empty array empties the list.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.common.activity.SearchActivity;
import com.zalveno.zz16yy.expert.activity.ExpertActivity;
import com.zalveno.zz16yy.expert.activity.ExpertDetialActivity;
import com.zalveno.zz16yy.expert.model.Expert;
import com.zalveno.zz16yy.main.activity.TabActivity;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

public class ExpertsTest extends AppTestBase {

	@Test
	public void listSearchByPinyinInitialsOrCharactersThenDetail() {
		TabActivity tab = start(TabActivity.class, null);
		tap((GridView) tab.findViewById(R.id.gridView), 1);
		ExpertActivity experts = next(tab, ExpertActivity.class);
		ListView list = (ListView) experts.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 12);
		assertTrue(texts(list).startsWith("王建国|主任医师|李秀英|副主任医师|"));

		experts.findViewById(R.id.searchView).performClick();
		SearchActivity search = next(experts, SearchActivity.class);
		EditText box = (EditText) search.findViewById(R.id.search);
		ListView found = (ListView) search.findViewById(R.id.customlistview);
		// Results are read right after setText with no wait, so the filtering has to run within
		// the text change itself.
		box.setText("zhangw"); // full pinyin
		assertEquals(Set.of("张伟"), names(found));
		box.setText("zm"); // initials: 赵明 and 周敏
		assertEquals(Set.of("赵明", "周敏"), names(found));
		box.setText("v"); // nothing matches
		// No match leaves the list with no adapter at all rather than an empty one, which is why
		// names is not used here.
		assertNull(found.getAdapter());
		box.setText("李"); // characters
		assertEquals(Set.of("李秀英"), names(found));

		tap(found, 0);
		ExpertDetialActivity detail = next(search, ExpertDetialActivity.class);
		assertEquals("李秀英|副主任医师|心血管内科|心血管内科副主任医师，从事临床工作二十余年，擅长心律失常、心力衰竭。",
				text(detail, R.id.expert_name) + "|" + text(detail, R.id.expert_title) + "|" + text(detail, R.id.expert_dept)
						+ "|" + text(detail, R.id.expert_intro));

		server.replyNext("/v2/expert/list", "[]"); // a pull to refresh finds no experts now
		// The expert screen's list is still alive under the search and detail screens, so it can
		// be dragged directly.
		drag(list, 10, 400);
		waitFor(() -> rows(list) == 0);
	}

	/**
	 * Names come from the adapter's items, not row views, so rows need not be laid out; the
	 * TreeSet drops order, so Set equality with the expected names ignores how results are sorted.
	 */
	private static Set<String> names(ListView list) {
		Set<String> names = new TreeSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Expert) list.getAdapter().getItem(i)).getDoctorName());
		}
		return names;
	}

	private static String text(ExpertDetialActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
