/*
 * Lists the user's reservations and cancels one on request, with one handleResult serving three
 * kinds of reply told apart by operType. loadData sets it to 0 and fetches the list. cancel sets
 * it to -1 and sends a DelReg request for the entry at position. A value of 1 parses the reply as
 * a Token. A successful cancel reloads the list, and a successful token refresh retries the
 * cancel.
 */
package com.zalveno.zz16yy.reservation.activity;

import android.os.Handler;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.dialog.ProgressBar;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.Token;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.HttpTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.RedirectActivity;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.common.view.CustomListView;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.reservation.adapter.ReservationListAdapter;
import com.zalveno.zz16yy.reservation.model.DelReg;
import com.zalveno.zz16yy.reservation.model.Reservation;
import com.zalveno.zz16yy.reservation.model.UrlParam;
import com.zalveno.zz16yy.user.activity.LoginActivity;
import com.zalveno.zz16yy.user.model.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReservationListActivity extends SuperActionBarActivity {

	private CustomListView listView;
	private List<Reservation> reservations;

	/**
	 * 0 means list load, -1 a cancellation and 1 a token refresh; it must be set before each
	 * request, since handleResult chooses its parsing by it.
	 */
	public int operType = 0;

	public int firstVisiable = 0;

	private ReservationListAdapter adapter;
	/**
	 * Index into reservations of the entry that cancel acts on; it must be set before cancel runs.
	 */
	public int position;

	public int getLayoutId() {

		return R.layout.customlistview;
	}

	public void createView(int layoutId) {

		super.createView(layoutId);

		pb = new ProgressBar(this, Constant.DIALOGSTYLE);

		title.setText(R.string.reservation);

		listView = (CustomListView) findViewById(R.id.customlistview);

		loadData();

	}

	private void loadData() {
		operType = 0;
		final UrlParam url = new UrlParam();

		User user = getcApp().getLoginUser();

		url.setIdCard(user.getRecJson().getIdCard());

		url.setToken(user.getToken());

		// The id card and token map is serialized and encrypted; clearing the params then leaves
		// json as the only value sent.
		String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));

		url.clear();

		url.setJson(json);

		httpTool = new HttpTool("https://api.service.example/v2/res/my", url.toMap());

		pb.getProgressDialog().show();

		httpTool.get(handler);
	}

	public boolean handleResult(Object obj) {

		if (operType == -1) {
			DelReg delReg = GsonTool.fromJson(obj.toString(), DelReg.class);

			ToastTool.show(this, delReg.getResult().getResultMsg());

			// Result code "0" reloads the list, and loadData resets operType to 0, so the next
			// reply is parsed as a list.
			if ("0".equals(delReg.getResult()
					.getResultCode())) {
				loadData();
			}
		} else if (operType == 1) {
			Token token = GsonTool.fromJson(obj.toString(), Token.class);

			if (token != null && Constant.SUCCESS.equals(token.getCode())) {
				LoginTool.refresh(this, token);
				cancel();
			} else {
				LoginTool.refresh_fail(this);
				// 登录失败
				param.put(Constant.CLASSTYPE, TabActivity.class);
				RedirectActivity.go(this, setBundle(param, LoginActivity.class));
			}

		} else {

			// The scroll position is read before the new adapter replaces the old one: if row 5
			// was at the top before a cancel, setSelection puts row 5 back at the top after the
			// reload.
			firstVisiable = listView.getFirstVisiblePosition();
			reservations = GsonTool.fromJson(obj.toString(),
					new TypeToken<List<Reservation>>() {
					});

			if (reservations != null && reservations.size() > 0) {
				adapter = new ReservationListAdapter(this, reservations);
				listView.setAdapter(adapter);
				listView.setSelection(firstVisiable);
			} else {
				listView.setEmptyView(findViewById(R.id.empty));
			}
		}
		return true;
	}

	public ProgressBar getPb() {
		return pb;
	}

	public Handler getHandler() {
		return handler;
	}

	// 取消预约
	public void cancel() {

		// Set first, so handleResult parses the reply as a DelReg result.
		operType = -1;
		
		final UrlParam url = new UrlParam();

		url.setAct("DelReg");

		url.setSN(reservations.get(position).getSN());

		User user = getcApp().getLoginUser();

		url.setIdCard(user.getRecJson().getIdCard());

		url.setName(user.getNickName());

		url.setPhone(user.getRecJson().getPhone());

		url.setToken(user.getToken());

		String json = Encrpt.encryptStr(GsonTool.toString(url.toMap()));

		url.clear();

		url.setJson(json);

		HttpTool httpTool = new HttpTool("https://api.service.example/v2/hospital/1010/res/register", url.toMap());

		pb.getProgressDialog().show();

		httpTool.get(handler);
	}

}
