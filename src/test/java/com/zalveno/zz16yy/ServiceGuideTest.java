/*
 * Opens the service guide from index grid item 4 and checks its title and its two entries. The
 * first entry opens the registration notes, and the second opens the map screen with the map
 * string as its title.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.zalveno.zz16yy.guide.activity.GuideList;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.map.activity.MapActivity;
import com.zalveno.zz16yy.register.activity.RegisterAttentionActivity;

import org.junit.Test;

/** Index item 4 opens the service guide; each entry opens its page. */
public class ServiceGuideTest extends AppTestBase {

	@Test
	public void guideEntriesOpenNotesAndMap() {
		TabActivity tab = tab(R.id.index);
		// Grid position 4 is the service guide, as position 8 is the physical exam in
		// PhysicalExamTest.
		tap((GridView) tab.findViewById(R.id.gridView), 4);
		GuideList guide = next(tab, GuideList.class);
		assertEquals("服务指南", title(guide));
		ListView list = (ListView) guide.findViewById(R.id.customlistview);
		assertEquals("挂号须知|医院导航", texts(list));

		tap(list, 0);
		next(guide, RegisterAttentionActivity.class); // the notes themselves: RegistrationNotesTest

		tap(list, 1);
		MapActivity map = next(guide, MapActivity.class);
		assertEquals(map.getString(R.string.map), title(map));
	}
}
