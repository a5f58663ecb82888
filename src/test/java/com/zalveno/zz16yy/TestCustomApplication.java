package com.zalveno.zz16yy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;

import com.zalveno.zz16yy.common.model.CustomApplication;

import org.robolectric.Robolectric;

/**
 * The app's application for tests: Robolectric calls onTerminate after every test, where the app
 * kills its process (a device never calls it), so the test run would end with the first test.
 */
public class TestCustomApplication extends CustomApplication {
	@Override
	public void onTerminate() {
	}

	/**
	 * Binds as a device does: a null connection is refused at once (ContextImpl.bindServiceCommon),
	 * and the connection gets the binder of the service created for it. Robolectric accepts a null
	 * connection and fails later on the main looper, and hands over a null binder.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		if (conn == null) {
			throw new IllegalArgumentException("connection is null");
		}
		try {
			// The intent must name a Service class on the test classpath; any other name throws
			// IllegalArgumentException.
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			Service created = Robolectric.buildService(cls, service).create().get();
			// Registered before super binds, so the connection receives this service's binder.
			shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), created.onBind(service));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		// Super still delivers the connection, now with the registered binder.
		return super.bindService(service, conn, flags);
	}
}
