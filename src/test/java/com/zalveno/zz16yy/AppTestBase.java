package com.zalveno.zz16yy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.BundleParam;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.common.util.Encrpt;
import com.zalveno.zz16yy.common.util.SharedPreferencesTool;
import com.zalveno.zz16yy.common.util.Tools;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.server.HospitalServer;
import com.zalveno.zz16yy.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the hospital-server stand-in once and points the app at it before every test; the steps the
 * tests share. Each Robolectric sandbox (LabReportTest's native graphics is a second one) loads these
 * classes anew and so starts its own stand-in, while the app's server setting is one for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server serves every test loaded by the same sandbox.
	 */
	protected static HospitalServer server;
	private static int serial;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = HospitalServer.start(0);
		}
		// Set before every test, because the property is one for the JVM and another sandbox may
		// have pointed it at its own server.
		System.setProperty("zz16yy.server", server.url());
		// A fresh install each test, as Robolectric gives the preferences: DataBaseTool keeps its first database.
		Field accounts = DataBaseTool.class.getDeclaredField("db");
		accounts.setAccessible(true);
		// The first argument is null because the field is static.
		accounts.set(null, null);
	}

	/** Lets the app's requests under way answer within this test, not into the next one's main looper. */
	@After
	public void settle() throws InterruptedException {
		requestsDone();
		idle();
	}

	/** Waits for the app's requests under way to end (HttpTool runs each on a plain new Thread). */
	protected static void requestsDone() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Unnamed Java threads are called Thread-N, so any such thread, not only the app's, is
			// waited on, up to 10 s each.
			if (t.getName().startsWith("Thread-")) {
				t.join(10000);
			}
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for up to 15 s (the app's requests run on real threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// Idling comes before the check, so results posted by a finished request run first; the
		// check repeats every 20 ms.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity the given one started last, created and shown. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the intent off the queue, so a second call sees the one started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// fail throws, so a null intent is never read past this check.
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + cls.getSimpleName() + " but got " + intent);
		}
		return start(cls, intent);
	}

	/** The main screen on the given tab (R.id.index, tool, personal). */
	protected static TabActivity tab(int tabId) {
		TabActivity tab = start(TabActivity.class, null);
		((RadioButton) tab.findViewById(tabId)).setChecked(true);
		idle();
		return tab;
	}

	/**
	 * The intent a screen of the app builds for cls (SuperActionBarActivity.setBundle's form): classType
	 * TabActivity unless keyValues (alternate full key, value) give another.
	 */
	protected static Intent intent(Class<?> cls, Object... keyValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Put first so a CLASSTYPE pair in keyValues replaces it.
		map.put(Constant.CLASSTYPE, TabActivity.class);
		// keyValues go in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constant.SERIALIZABLE, new BundleParam().convert(map));
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(Constant.BUNDLE, bundle);
	}

	/** The value under key in the bundle an app screen put into the intent. */
	protected static Object bundled(Intent intent, String key) {
		return ((BundleParam) intent.getBundleExtra(Constant.BUNDLE).getSerializable(Constant.SERIALIZABLE)).getMap().get(key);
	}

	/** Logs in as the seed patient zhangsan. */
	protected static void login() {
		login("zhangsan", "123456");
	}

	/** Logs in through the app's login screen, opened as the personal tab opens it, and waits until it closes. */
	protected static void login(String userName, String password) {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		type(login, R.id.username, userName);
		type(login, R.id.password, password);
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		// Fails the test when the login screen closed without setting ISLOGIN.
		assertTrue("login failed", prefs().getBoolean(Constant.ISLOGIN, false));
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title)).getText().toString();
	}

	protected static SharedPreferences prefs() {
		return SharedPreferencesTool.getSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The view of row pos (headers counted), scrolled into sight first if out of it. */
	protected static View row(AbsListView list, int pos) {
		if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
			list.setSelection(pos);
		}
		// Measure and layout at the list's own size make it create the row views without a real
		// frame.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// pos counts header rows; the child index is relative to the first visible row.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** Taps row pos of a list as a user would. */
	protected static void tap(AbsListView list, int pos) {
		idle();
		// The count check comes first so row() is never asked for a row that does not exist; a
		// click with no listener returns false and fails.
		assertTrue("no row " + pos, pos < list.getCount() && list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos)));
		idle();
	}

	/** Long-presses row pos: the context menu's info names it. */
	protected static void longPress(AbsListView list, int pos) {
		idle();
		// Fails unless a long-click handler took the press.
		assertTrue(row(list, pos).performLongClick());
	}

	/** A finger drag on the view from fromY to toY (a pull down, or a push up at a list's end). */
	protected static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves 10 ms apart at x 50; from 400 to 10 they pass 322, 244, 166, 88 and end
			// at 10.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** Scrolls the list to its end and pushes up, the load-more gesture. */
	protected static void swipeUp(ListView list) {
		list.setSelection(list.getCount() - 1);
		// The push only loads more once the last row is on screen.
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		drag(list, 400, 10);
	}

	/** The rows a list shows, without its header and footer views. */
	protected static int rows(ListView list) {
		// For example, 12 items with one header and one footer give 10 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits for the list's adapter to hold rows and returns it. */
	protected static ListAdapter adapterOf(ListView list) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter();
	}

	/** A user name no test has used in this JVM. */
	protected static String uniqueName(String prefix) {
		// nanoTime keeps names apart across runs and serial within one; "wangfang" with nanoTime
		// ending 123456 and serial 1 gives "wangfang1234561".
		return prefix + System.nanoTime() % 1000000 + (++serial);
	}

	/** Creates a patient on the server as EnrollActivity's request does (for tests needing a second account). */
	protected static void registerOnServer(String userName, String password, String nickName) throws Exception {
		// The md5 covers userName, password, nickName, phone and idCard in this order, between a
		// fixed head and tail; any other order gives another hash.
		String sign = "hosdata.api.login.clinic-portal.example/login" + userName + password + nickName + "13900139000"
				+ "11010519491231002X" + "1013";
		String json = "{\"userName\":\"" + userName + "\",\"password\":\"" + password + "\",\"rePassword\":\"" + password
				+ "\",\"nickName\":\"" + nickName + "\",\"idCard\":\"11010519491231002X\",\"phone\":\"13900139000\",\"md5\":\""
				+ Tools.getMD5(sign, null) + "\"}";
		String reply = get("/v2/user/register?json=" + URLEncoder.encode(Encrpt.encryptStr(json), "UTF-8"));
		// Registration counts as done only when the reply holds the quoted code 10000.
		assertTrue(reply, reply.contains("\"10000\""));
	}

	/** A GET to the server stand-in, for checking what the app left there. */
	protected static String get(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
			// readAllBytes reads the whole reply, decoded as UTF-8.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Every text shown under the view, in tree order. */
	protected static String texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		// Texts are joined with "|"; AccountControlTest's ticked relies on that separator.
		return String.join("|", out);
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so empty labels add no separator.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
