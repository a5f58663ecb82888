/*
 * Checks the department introduction screen opened from the index grid's third cell. The list
 * loads five departments, and a tap opens that department's page in a WebView built from HTML with
 * title, date, summary, body and image placeholders whose source points at the server. With the
 * server unreachable, a second start shows the same rows from a cache; back online, a pull to
 * refresh answered with an empty array clears the list.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.zalveno.zz16yy.dept.activity.DepartDetailActivity;
import com.zalveno.zz16yy.dept.activity.DepartmentActivity;
import com.zalveno.zz16yy.main.activity.TabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class DepartmentsTest extends AppTestBase {

	@Test
	public void listIsCachedAndADepartmentOpensItsPage() {
		TabActivity tab = start(TabActivity.class, null);
		GridView grid = (GridView) tab.findViewById(R.id.gridView);
		// Grid position 2 is the third cell.
		tap(grid, 2);
		DepartmentActivity depts = next(tab, DepartmentActivity.class);
		ListView list = (ListView) depts.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 5);
		assertTrue(texts(list).startsWith("心血管内科|诊治高血压、冠心病、心律失常等心血管疾病。|呼吸内科|"));

		tap(list, 1);
		DepartDetailActivity detail = next(depts, DepartDetailActivity.class);
		assertEquals("呼吸内科", title(detail));
		WebView web = (WebView) detail.findViewById(R.id.wv_dept_detail);
		ShadowWebView shadow = shadowOf(web);
		// The page HTML is loaded only after an asynchronous fetch, so the test polls until
		// loadDataWithBaseURL has been called.
		waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
		String html = shadow.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<h1>呼吸内科</h1><p>2024-01-01</p><p>诊治哮喘、慢阻肺、肺炎等呼吸系统疾病。</p><img id=\"mypic0\""));
		// The image source is the relative image path joined to the server URL, set by script on
		// the placeholder.
		assertTrue(html, html.contains("呼吸内科拥有支气管镜室和肺功能室") && html.contains("obj0.src = \"" + server.url() + "/img/dept2.png\""));

		System.setProperty("zz16yy.server", "http://127.0.0.1:9"); // offline, the next start shows the cached list
		tap(grid, 2);
		ListView cached = (ListView) next(tab, DepartmentActivity.class).findViewById(R.id.listview);
		waitFor(() -> rows(cached) == 5);
		// Comparing the full texts, not just the count, shows the cache holds every field of every
		// row.
		assertEquals(texts(list), texts(cached));

		System.setProperty("zz16yy.server", server.url()); // online again, a pull to refresh finds no departments now
		server.replyNext("/v2/dept/list", "[]");
		drag(cached, 10, 400);
		waitFor(() -> rows(cached) == 0);
	}
}
