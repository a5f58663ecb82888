/*
 * Sets the shadow ConnectivityManager's active network to WiFi, then mobile, then none. After each
 * change it sends the connectivity broadcast and compares the toast TabActivity shows.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalveno.zz16yy.main.activity.TabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The connectivity broadcast TabActivity listens for toasts WiFi, mobile or no network. */
public class NetworkToastTest extends AppTestBase {

	@Test
	public void wifiMobileAndNoNetwork() {
		TabActivity tab = start(TabActivity.class, null);
		ConnectivityManager cm = (ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A connected, available network of the WiFi type.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("已开启WiFi", toastAfterBroadcast(tab));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(tab.getString(R.string.twoorthree), toastAfterBroadcast(tab));

		// No active network at all is the third case, and it gives the start_wifi text.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(tab.getString(R.string.start_wifi), toastAfterBroadcast(tab));
	}

	/**
	 * Clears earlier toasts first, so the wait ends only on a toast this broadcast caused, and
	 * then returns that toast's text.
	 */
	private static String toastAfterBroadcast(TabActivity tab) {
		ShadowToast.reset();
		tab.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return toast();
	}
}
