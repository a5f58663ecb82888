/*
 * Loads the detail page for one department by requesting the department detail endpoint with the
 * id passed in.
 */
package com.zalveno.zz16yy.dept.activity;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.web.WebActivity;
import com.zalveno.zz16yy.dept.model.UrlParam;

public class DepartDetailActivity extends WebActivity {

	@Override
	protected void loadData() {
		super.loadData();

		UrlParam url = new UrlParam();
		// KEY_1 holds the department id set by DepartmentActivity when a row is tapped.
		url.setId(map.get(Constant.KEY_1).toString());
		httpTool = new HttpTool(Constant.DEPARTMENT_DETAIL, url.toMap());
		httpTool.get(handler);

	}

}
