/*
 * Shows the full price record for one medical service as a list of label and value rows. The code
 * in KEY_1 and the title in KEY_2 come from ServiceResultActivity. loadData sends a detail query
 * for that code, and handleResult takes the first record of the JSON array, turns it into a map
 * and adds one row per listed field.
 */
package com.zalveno.zz16yy.serviceprice.activity;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.serviceprice.model.ServiceAdapterModel;
import com.zalveno.zz16yy.serviceprice.model.ServiceDetail;
import com.zalveno.zz16yy.serviceprice.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceDetailActivity extends SuperSimpleAdapterActivity<ServiceAdapterModel>
{

	@Override
	public void createView(int layoutId)
	{
		super.createView(layoutId);

		title.setText(map.get(Constant.KEY_2).toString());
		loadData();
	}

	private void loadData()
	{
		UrlParam url = new UrlParam();
		url.setAct("detail");
		url.setCode(map.get(Constant.KEY_1).toString());
		httpTool = new HttpTool("https://service-price.example/androidapi/jqm/ServiceTypeQuery.jsp", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(false, handler);
	}

	@Override
	public boolean handleResult(Object obj)
	{
		List<ServiceDetail> serviceDetails = GsonTool.fromJson(obj.toString(), new TypeToken<List<ServiceDetail>>(){});
		ServiceDetail serviceDetail = null;
		// A null or empty result leaves serviceDetail null.
		if (serviceDetails != null && serviceDetails.size() != 0)
		{
			serviceDetail = serviceDetails.get(0);
		}
		
		HashMap<String,Object> map = Tools.toMap(serviceDetail);
		
		// from and to pair by index: project goes to service_project and content goes to
		// service_content.
		from = new String[]
		{ "project", "content" };
		resource = R.layout.service_detail;
		to = new int[]
		{ R.id.service_project, R.id.service_content };

		// keys and project are parallel arrays. For example, i = 3 pairs the map key "Price" with
		// the label "价格(元)".
		String[] keys = new String[]
		{ "Code", "ServiceName", "Until", "Price", "ServiceBody", "ServiceContent", "Note" };
		String[] project = new String[]
		{ "医疗服务编号", "项目名称", "计价单位", "价格(元)", "项目内涵", "除外内容", "说明" };

		list = new ArrayList<ServiceAdapterModel>();
		// When the map is empty, no rows are added and the list is shown empty.
		for (int i = 0; map.size()>0&&i < keys.length; i++)
		{
			list.add(new ServiceAdapterModel(project[i], map.get(keys[i])));
		}

		setAdapter();
		return true;
	}
}
