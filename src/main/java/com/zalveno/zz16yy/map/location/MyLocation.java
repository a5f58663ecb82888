package com.zalveno.zz16yy.map.location;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;

/**
 * The device location from LocationManager as the map's location source, its icon turned by the
 * orientation sensor.
 */
public class MyLocation implements LocationSource, LocationListener, SensorEventListener {
	private AMap aMap;
	private LocationManager locationManager;
	private SensorManager sensorManager;
	private Sensor sensor;
	private OnLocationChangedListener listener;
	private LatLonPoint latLonPoint;

	public MyLocation(Activity activity, MapView mapView) {
		aMap = mapView.getMap();
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		this.listener = listener;
		for (String provider : locationManager.getProviders(true)) {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
			}
			locationManager.requestLocationUpdates(provider, 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		listener = null;
		locationManager.removeUpdates(this);
		sensorManager.unregisterListener(this);
	}

	public void registerSensorListener() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	@Override
	public void onLocationChanged(Location location) {
		latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		aMap.setMyLocationRotateAngle(360 - event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
