/*
 * Loads one news item: after the base web setup, the nid that NewsActivity sends as KEY_1 is put
 * into the request to the detail endpoint.
 */
package com.zalveno.zz16yy.news.activity;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.web.WebActivity;
import com.zalveno.zz16yy.news.model.NewsURL;

public class NewsDetailActivity extends WebActivity {

	private NewsURL newsURL = new NewsURL();

	@Override
	protected void loadData() {
		super.loadData();
		newsURL.setNid(map.get(Constant.KEY_1).toString());
		httpTool = new HttpTool(Constant.NEWS_DETAIL, newsURL.toMap());
		httpTool.get(handler);
	}
}
