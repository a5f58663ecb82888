/*
 * Opens news from index grid entry 3 and checks paging. The first page holds 25 items, nid 30 down
 * to 6, and a swipe at the end loads the remaining five, down to nid 1, with a no-more-data toast.
 * The test then opens nid 1 and checks the HTML put into the WebView. Last, it opens an item the
 * server answers with an error code, and expects a toast and no page loaded.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.news.activity.NewsActivity;
import com.zalveno.zz16yy.news.activity.NewsDetailActivity;
import com.zalveno.zz16yy.news.model.NewsList;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class NewsTest extends AppTestBase {

	@Test
	public void listPagesBy25ThenOpensANewsPage() {
		TabActivity tab = start(TabActivity.class, null);
		tap((GridView) tab.findViewById(R.id.gridView), 3);
		NewsActivity news = next(tab, NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 25);
		assertEquals("30", nid(list, 0));
		assertEquals("6", nid(list, 24));
		assertTrue(texts(list).startsWith("门诊时间调整通知（第30期）|"));

		swipeUp(list); // push up at the end: the page below nid 6
		waitFor(() -> rows(list) == 30);
		// Five more rows, nid 5 down to 1, bring the total to 30.
		assertEquals("1", nid(list, 29));
		assertEquals("没有更多数据了", toast());

		tap(list, 29);
		NewsDetailActivity page = next(news, NewsDetailActivity.class);
		assertEquals("新闻正文", title(page));
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_dept_detail));
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<h1>我院开展社区义诊活动（第1期）</h1><p>2024-01-02 08:00</p><p>为更好地服务患者，我院开展社区义诊活动。"));
		// The page script sets the image source to the server URL plus the image path.
		assertTrue(html, html.contains("obj0.src = \"" + server.url() + "/img/news1.png\""));

		// Only the next detail request gets the error reply; later requests are answered as
		// before.
		server.replyNext("/v2/news/detail", "{\"code\":\"10004\",\"desc\":\"新闻不存在\"}"); // taken down meanwhile
		tap(list, 28);
		NewsDetailActivity gone = next(news, NewsDetailActivity.class);
		waitFor(() -> gone.getString(R.string.nomore).equals(toast()));
		// Nothing is loaded into the WebView when the detail reply is an error.
		assertNull(shadowOf((WebView) gone.findViewById(R.id.wv_dept_detail)).getLastLoadDataWithBaseURL());
	}

	private static String nid(ListView list, int position) {
		return ((NewsList) list.getItemAtPosition(position)).getNid();
	}
}
