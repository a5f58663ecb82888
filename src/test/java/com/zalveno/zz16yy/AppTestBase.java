package com.zalveno.zz16yy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveno.zz16yy.server.HospitalServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the hospital-server stand-in once and points the app at it; helpers to wait for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static HospitalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = HospitalServer.start(0);
			System.setProperty("zz16yy.server", server.url());
		}
	}

	/** Idles the main looper until the condition holds (the app's requests run on real threads). */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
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
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		return controller.get();
	}

	/** The activity the given one started last, created and shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + cls.getSimpleName() + " but got " + intent);
		}
		return start(cls, intent);
	}

	/** Every text shown under the view, in tree order. */
	protected static String texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return String.join("|", out);
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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
