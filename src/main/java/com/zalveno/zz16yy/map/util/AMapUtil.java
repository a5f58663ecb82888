package com.zalveno.zz16yy.map.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Converts the search SDK's points to the map's.
 */
public class AMapUtil {

	/**
	 * Latitude and longitude keep their order; point must not be null.
	 */
	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
