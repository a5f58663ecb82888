/*
 * Lists the logged-in user's medications and opens a detail screen for the tapped item. loadData
 * sends one GET whose only parameter is the encrypted JSON of the token, and handleResult fills
 * the list from the reply. Each tap checks the login state first: an expired session goes to
 * login, and a session that needs a token refresh sends the refresh through the same handler.
 * Because both replies reach the same handler, operType tells handleResult which kind has arrived.
 */
package com.zalveno.zz16yy.medication.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalveno.zz16yy.common.activity.SuperSimpleAdapterActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.model.UrlParam;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.medication.model.Medication;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

public class MedicationActivity extends SuperSimpleAdapterActivity<Medication> {

	/**
	 * 0 while a list reply is expected, 1 while a token refresh reply is expected.
	 */
	private int operType = 0;
	/**
	 * Index of the tapped item, kept until the token refresh finishes.
	 */
	private int position;

	@Override
	public void createView(int layoutId) {
		super.createView(layoutId);
		title.setText("我的用药");
		loadData();
	}

	private void loadData() {
		// Resets to list mode so handleResult parses the reply as medications.
		operType = 0;
		UrlParam url = new UrlParam();
		url.setToken(getcApp().getLoginUser().getToken());
		// The token is serialised to JSON and encrypted; the param is then cleared so the
		// encrypted text goes out alone as the json parameter.
		String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));
		url.clear();
		url.setJson(json);
		httpTool = new HttpTool("https://api.health.example/v2/hospital/1010/mz/my", url.toMap());
		pb.getProgressDialog().show();
		httpTool.get(handler);
	}

	@Override
	public boolean handleResult(Object obj) {
		if (operType == 1) {
			// After a successful refresh the stored token is updated and the item saved in
			// position is opened; otherwise the login screen opens with TabActivity as its return
			// target.
			Token token = GsonTool.fromJson(obj.toString(), Token.class);
			if (token != null && Constant.SUCCESS.equals(token.getCode())) {
				LoginTool.refresh(MedicationActivity.this, token);
				doClick(position);
			} else {
				LoginTool.refresh_fail(MedicationActivity.this);
				param.put(Constant.CLASSTYPE, TabActivity.class);
				RedirectActivity.go(MedicationActivity.this, setBundle(param, LoginActivity.class));
			}
		} else {
			list = GsonTool.fromJson(obj.toString(), new TypeToken<List<Medication>>() {
			});
			// Binds the time and name fields of each Medication to the row views.
			from = new String[] { "time", "name" };
			setAdapter();
		}
		return true;
	}

	private void doClick(int position) {
		// Passes the return target for the detail screen and the chosen Medication under KEY_1,
		// where MedicationDetailActivity reads it.
		param.put(Constant.CLASSTYPE, MedicationActivity.class);
		param.put(Constant.KEY_1, list.get(position));
		RedirectActivity.go(MedicationActivity.this, setBundle(param, MedicationDetailActivity.class));
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// isLogin gives -1 to force login, 1 to refresh the token first, and any other
				// value to open the item at once.
				if (Tools.isLogin(new Date().getTime(), MedicationActivity.this) == -1) {
					param.put(Constant.CLASSTYPE, TabActivity.class);
					RedirectActivity.go(MedicationActivity.this, setBundle(param, LoginActivity.class));
				} else if (Tools.isLogin(new Date().getTime(), MedicationActivity.this) == 1) {
					operType = 1;
					MedicationActivity.this.position = position;
					LoginTool.refresh(getcApp().getLoginUser().getToken(), handler);
				} else {
					doClick(position);
				}
			}
		};
	}

}
