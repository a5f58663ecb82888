/*
 * Shows the logged-in user's doctors: createView sets up the title and list and calls loadData,
 * which requests the list with the user's token behind a progress dialog. handleResult parses the
 * reply into Section objects bound through SectionAdapter. A tap opens that doctor's details, or
 * the login screen when Tools.isLogin reports -1.
 */
package com.zalveno.zz16yy.reservation.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.UrlParam;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.expert.activity.ExpertDetialActivity;
import com.zalveno.zz16yy.register.adapter.SectionAdapter;
import com.zalveno.zz16yy.register.model.Section;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

public class DoctorListActivity extends SuperActionBarActivity implements AdapterView.OnItemClickListener {
	
	CustomListView listview;
	List<Section> sections;
	
	public int getLayoutId() {
		
		return R.layout.customlistview;
	}
	
	public void createView(int layoutId) {
		
		super.createView(layoutId);
		
		pb = new ProgressBar(this, Constant.DIALOGSTYLE);
		
		title.setText(R.string.mydoctor);
		
		listview = (CustomListView)findViewById(R.id.customlistview);
		
		listview.setOnItemClickListener(this);
		
		loadData();
	}
	
	private void loadData(){
		
		final UrlParam url = new UrlParam();
		
		url.setToken(getcApp().getLoginUser().getToken());
		
		// The token map is serialized and encrypted, then the params are cleared, so the request
		// carries only the encrypted json value.
		String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
		
		url.clear();
		
		url.setJson(json);
		
		httpTool = new HttpTool("https://api.service.example/v2/hospital/1010/expert/my", url.toMap());
		
		pb.getProgressDialog().show();
		
		httpTool.get(handler);
	}

	public boolean handleResult(Object obj) {
		sections = GsonTool.fromJson(obj.toString(), new TypeToken<List<Section>>(){});
		
		// A null or empty result sets no adapter and shows the empty view instead.
		if(sections != null && sections.size()>0){
			SectionAdapter sectionAdapter = new SectionAdapter(this, sections);
			
			listview.setAdapter(sectionAdapter);
		}else{
			listview.setEmptyView(findViewById(R.id.empty));
		}
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		param.put(Constant.CLASSTYPE, DoctorListActivity.class);
		
		// CLASSTYPE is set before the login check, so both the login redirect and the details
		// screen receive this activity's class.
		if (Tools.isLogin(new Date().getTime(), this) == -1) {
			RedirectActivity.go(this, setBundle(param, LoginActivity.class));
		} else {
			
			// Positions index sections directly, because the adapter was built from this same
			// list.
			Section section = sections.get(position);
			param.put(Constant.KEY_1, section);
			RedirectActivity.go(this, setBundle(param, ExpertDetialActivity.class));
			
		}
	}
}
