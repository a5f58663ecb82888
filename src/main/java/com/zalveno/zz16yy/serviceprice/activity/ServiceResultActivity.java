/*
 * Lists services that match the ServiceType and name sent by ServiceChooseActivity, and opens
 * ServiceDetailActivity for a tapped row. loadData builds a search query from the ServiceType in
 * KEY_2 and the text in KEY_1, then shows the progress dialog before the GET. handleResult parses
 * the JSON array into list, sets the column keys and the string resource, and binds through the
 * base adapter.
 */
package com.zalveno.zz16yy.serviceprice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.serviceprice.model.Service;
import com.zalveno.zz16yy.serviceprice.model.ServiceType;
import com.zalveno.zz16yy.serviceprice.model.UrlParam;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ServiceResultActivity extends SuperSimpleAdapterActivity<Service>
{

	@Override
	public void createView(int layoutId)
	{
		super.createView(layoutId);

		title.setText(R.string.service_result);
		loadData();
	}

	private void loadData()
	{
		UrlParam url = new UrlParam();
		ServiceType st = (ServiceType)map.get(Constant.KEY_2);
		
		url.setAct("search");
		url.setMtid(st.getMtId());
		// When MtIds is null or empty, mtids falls back to the single MtId, so both parameters
		// always carry a value.
		if(st.getMtIds()==null||"".equals(st.getMtIds()))
		{
			url.setMtids(st.getMtId());			
		}else
		{
			url.setMtids(st.getMtIds());
		}
		url.setNewapi("newapi");
		url.setServiceName(map.get(Constant.KEY_1).toString());

		httpTool = new HttpTool("https://service-price.example/androidapi/jqm/ServiceTypeQuery.jsp", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(false, handler);
	}

	@Override
	public boolean handleResult(Object obj)
	{
		list = GsonTool.fromJson(obj.toString(), new TypeToken<List<Service>>(){});

		from = new String[]
		{ "until/price", "serviceName" };
		stringId = new int[]
		{ R.string.until_price };

		setAdapter();
		return true;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// ServiceDetailActivity uses KEY_1 as the detail query code and KEY_2 as its
				// title.
				param.put(Constant.CLASSTYPE, ServiceResultActivity.class);
				param.put(Constant.KEY_1, list.get(position).getCode());
				param.put(Constant.KEY_2, list.get(position).getServiceName());
				RedirectActivity.go(ServiceResultActivity.this, setBundle(param, ServiceDetailActivity.class));
			}
		};
	}

}
