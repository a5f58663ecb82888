package com.zalveno.zz16yy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.token.service.ServiceToken;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of group T3's tests: logging in, opening screens the app's way, tapping rows. */
public abstract class T3Helpers extends AppTestBase {
	protected static final String KEY = "com.zalveno.zz16yy.common.model.constant.";

	/** An intent carrying the bundle SuperActionBarActivity.setBundle builds; pairs of key (after KEY) and value. */
	protected static Intent intent(Class<?> cls, Object... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(KEY + "classType", TabActivity.class);
		for (int i = 0; i < kv.length; i += 2) {
			map.put(KEY + kv[i], kv[i + 1]);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.zalveno.zz16yy.serializable", new BundleParam().convert(map));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("com.zalveno.zz16yy.bundle", bundle);
		return intent;
	}

	/**
	 * Logs in as the seeded patient through the app's login screen. bindService behaves as on a device:
	 * ServiceToken's binder reaches the connection, and the login screen's null connection (the
	 * application's, unset until TabActivity starts logged in) fails inside bindService, where BindService
	 * catches it, instead of later on the main looper as Robolectric would have it.
	 */
	protected static void login() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceToken.class),
				Robolectric.setupService(ServiceToken.class).onBind(null));
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
	}

	/** The main screen on the given tab (R.id.index, tool, personal). */
	protected static TabActivity tab(int tabId) {
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(tabId)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

	protected static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	/** Taps the row at the position (headers counted) as a user would. */
	protected static void tap(AdapterView<?> list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue("no row " + position, list.getAdapter().getCount() > position);
		list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row view the list's adapter gives for the position. */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Long-presses the row at the position: the context menu's info names it. */
	protected static boolean longPress(AbsListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
	}

	/** Scrolls the list to its end and swipes up, as the load-more gesture. */
	protected static void swipeUp(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
