/*
 * Opens the map from the tools tab's third row and checks the hospital marker, found by scanning
 * the MapView's view tree. The route buttons first ask for a start point, then report that a typed
 * start was not found. Turning on my-location with GPS enabled follows simulated fixes, and
 * tracking survives a pause and resume. With tracking on, the current position becomes the route
 * start, so the step button's search reports route failure; the parking search reports failure as
 * well.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.interfaces.IMarker;
import com.amap.api.maps2d.MapView;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.map.activity.MapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Tools row 2 opens the map with the hospital marker; routes and the parking search reach AMap's
 * search, whose servers can't be reached here, and its failure path.
 */
public class HospitalMapTest extends AppTestBase {

	@Test
	public void markerRoutesMyLocationAndParking() throws Exception {
		// Granted before the tab opens so the map screen already holds location permission when it
		// starts location updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		TabActivity tab = tab(R.id.tool);
		tap((ListView) tab.findViewById(R.id.customlistview), 2);
		MapActivity map = next(tab, MapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		assertTrue(markerTitles(mapView).contains("城东诊所"));

		// The start box is still empty, so the button only shows the prompt toast and searches
		// nothing.
		map.findViewById(R.id.bus).performClick();
		assertEquals("输入起点位置", toast());
		type(map, R.id.start, "郑州火车站");
		map.findViewById(R.id.car).performClick();
		// Resolving the typed start runs asynchronously, so the resulting toast is polled for.
		waitFor(() -> "未找到起点位置".equals(toast()));

		LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Button location = (Button) map.findViewById(R.id.location);
		location.performClick();
		// The button switching to the "off" label shows that tracking is now on.
		assertEquals(map.getString(R.string.offlocation), location.getText().toString());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(34.75);
		here.setLongitude(113.62);
		shadowOf(manager).simulateLocation(here);
		// The fix reaches the map through the location listener asynchronously, so the test polls
		// until my-location is set.
		waitFor(() -> mapView.getMap().getMyLocation() != null);
		assertEquals(34.75, mapView.getMap().getMyLocation().getLatitude(), 1e-9);
		// paused and resumed while on: tracking goes on with the next fix
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(map);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(map);
		// The label survives the pause and resume, showing tracking was restored rather than
		// reset.
		assertEquals(map.getString(R.string.offlocation), location.getText().toString());
		Location there = new Location(LocationManager.GPS_PROVIDER);
		there.setLatitude(34.76);
		there.setLongitude(113.63);
		shadowOf(manager).simulateLocation(there);
		// Exact equality holds because the simulated latitude passes through unchanged.
		waitFor(() -> mapView.getMap().getMyLocation().getLatitude() == 34.76);
		// the location is the start now: the route search runs without geocoding the typed text
		map.findViewById(R.id.step).performClick();
		waitFor(() -> "路线搜索失败".equals(toast()));

		map.findViewById(R.id.park).performClick();
		waitFor(() -> "停车场搜索失败".equals(toast()));
	}

	/** Titles of the markers the map's views hold (AMap lists only markers already placed on screen). */
	private static List<String> markerTitles(View view) throws IllegalAccessException {
		List<String> titles = new ArrayList<String>();
		// Only fields declared on each view's own class are scanned, private ones included; a null
		// list counts as empty.
		for (Field f : view.getClass().getDeclaredFields()) {
			if (List.class.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				for (Object o : f.get(view) == null ? new ArrayList<Object>() : (List<?>) f.get(view)) {
					if (o instanceof IMarker) {
						titles.add(((IMarker) o).getTitle());
					}
				}
			}
		}
		// The instanceof test in the loop condition stops plain views from recursing, while groups
		// add the titles found in each child.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			titles.addAll(markerTitles(((ViewGroup) view).getChildAt(i)));
		}
		return titles;
	}
}
