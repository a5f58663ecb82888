package com.zalveno.zz16yy;

import com.zalveno.zz16yy.common.model.CustomApplication;

/**
 * The app's application for tests: Robolectric calls onTerminate after every test, where the app
 * kills its process (a device never calls it), so the test run would end with the first test.
 */
public class TestCustomApplication extends CustomApplication {
	@Override
	public void onTerminate() {
	}
}
