package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.model.CustomApplication;
import com.zalveno.zz16yy.common.token.service.BindService;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.common.token.service.Token;
import com.zalveno.zz16yy.common.util.GsonTool;
import com.zalveno.zz16yy.common.util.LoginTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.medication.activity.MedicationActivity;
import com.zalveno.zz16yy.medication.activity.MedicationDetailActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.junit.Test;

/** A screen past overtime refreshes the token first; a refused refresh logs out; the bound service refreshes. */
public class TokenRefreshTest extends AppTestBase {

	@Test
	public void refreshBeforeGoingOnRefusalLogsOut() throws Exception {
		login();
		CustomApplication app = (CustomApplication) org.robolectric.RuntimeEnvironment.getApplication();
		SharedPreferences prefs = prefs();
		String first = app.getLoginUser().getToken();
		MedicationActivity meds = start(MedicationActivity.class, intent(MedicationActivity.class));
		adapterOf(meds.listview);

		server.expireTokens();
		// An overtime a second past makes the app treat the token as due, so the tap has to
		// refresh first.
		prefs.edit().putLong(Constant.OVERTIME, System.currentTimeMillis() - 1000).commit();
		tap(meds.listview, 0);
		// Waiting for a new token before looking for the detail screen shows the refresh came
		// first.
		waitFor(() -> !first.equals(app.getLoginUser().getToken()));
		assertEquals(0, Tools.isLogin(System.currentTimeMillis(), app));
		next(meds, MedicationDetailActivity.class);
		MedicationActivity again = start(MedicationActivity.class, intent(MedicationActivity.class));
		assertEquals(3, adapterOf(again.listview).getCount());

		server.refuseNextRefresh();
		// Overtime set back again, so this tap asks for a refresh too, the refused one.
		prefs.edit().putLong(Constant.OVERTIME, System.currentTimeMillis() - 1000).commit();
		tap(again.listview, 0);
		waitFor(() -> !prefs.getBoolean(Constant.ISLOGIN, true));
		assertNull(app.getLoginUser());
		next(again, LoginActivity.class);

		// The service bound as at login refreshes on its period (here half a second instead of expiresIn).
		login();
		// Kept so the wait below sees a refresh by the service, not the login's token.
		String current = app.getLoginUser().getToken();
		BindService.bindService(app, ServiceToken.class, new Token(again, 500));
		waitFor(() -> app.getLoginUser() != null && !current.equals(app.getLoginUser().getToken()));
		System.setProperty("zz16yy.server", "http://127.0.0.1:9"); // offline, the service's refreshes fail and change nothing
		requestsDone();
		idle();
		String renewed = app.getLoginUser().getToken();
		// 1200 ms spans at least two 500 ms periods, so the offline service has tried more than
		// once.
		Thread.sleep(1200);
		requestsDone();
		idle();
		assertEquals(renewed, app.getLoginUser().getToken());
		LoginTool.refresh_fail(app); // logged out, the service's timer finds no user and stops asking

		// a refresh reply that arrives after the logout is kept without a user
		LoginTool.refresh(again, GsonTool.fromJson("{\"code\":\"10000\",\"token\":\"late\",\"expiresIn\":\"7200\"}",
				com.zalveno.zz16yy.common.model.Token.class));
		assertNull(app.getLoginUser());
	}
}
