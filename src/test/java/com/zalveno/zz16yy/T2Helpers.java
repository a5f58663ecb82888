package com.zalveno.zz16yy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the T2 job tests. */
final class T2Helpers {
	static final String CLASS_TYPE = "com.zalveno.zz16yy.common.model.constant.classType";
	static final String KEY_1 = "com.zalveno.zz16yy.common.model.constant.key_1";

	private T2Helpers() {
	}

	/** The intent SuperActionBarActivity.setBundle builds for the given screen and parameters. */
	static Intent intent(Class<?> cls, Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.zalveno.zz16yy.serializable", new BundleParam().convert(map));
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("com.zalveno.zz16yy.bundle", bundle);
	}

	/**
	 * bindService as on a device: ServiceToken's binder reaches the connection; a null connection (the login
	 * screen binds the application's, unset before TabActivity starts logged in) fails inside bindService,
	 * as the device's throws there, and BindService catches it.
	 */
	static void bindLikeADevice() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadow = shadowOf(app);
		shadow.setComponentNameAndServiceForBindService(new ComponentName(app, ServiceToken.class),
				Robolectric.setupService(ServiceToken.class).onBind(null));
		shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
	}

	/** Logs in as the seed patient zhangsan on the login screen, opened as the personal tab opens it. */
	static void login() {
		bindLikeADevice();
		LoginActivity login = AppTestBase.start(LoginActivity.class, intent(LoginActivity.class, CLASS_TYPE, TabActivity.class));
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		AppTestBase.waitFor(login::isFinishing);
	}

	/** A finger drag on the view from fromY to toY (a pull down, or a push up at a list's end). */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** The rows a list shows, without its header and footer views. */
	static int rows(android.widget.ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
