/*
 * Places a red, draggable marker for a fixed point taken from Constant.LATLONPOINT and centres the
 * map on it. The constructor adds the marker with no position and starts an asynchronous reverse
 * geocode of the point. onRegeocodeSearched zooms the camera to the point, moves the marker there
 * and opens its info window, but only when that lookup succeeds and returns an address.
 * getLatLonPoint exposes the same fixed point.
 */
package com.zalveno.zz16yy.map.location;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.map.util.AMapUtil;

public class HospitalLocation implements GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private Marker target;
    /**
     * Fixed for the object's lifetime; built from the first two entries of Constant.LATLONPOINT as
     * latitude, then longitude.
     */
    private LatLonPoint latLonPoint = new LatLonPoint(Constant.LATLONPOINT[0], Constant.LATLONPOINT[1]);
    private GeocodeSearch geocoderSearch;

    public HospitalLocation(Activity activity, MapView mapView) {
        this.aMap = mapView.getMap();
        geocoderSearch = new GeocodeSearch(activity);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Anchored at its centre; it gets a position only after the lookup result arrives.
        target = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title("城东诊所").draggable(true));
        // Searches within 200 metres of the point using the AMap coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

	@Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Acts only on the SDK's success code with a formatted address present; any other result
        // leaves the camera and marker untouched.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Zooms to level 15; the found address itself is not used, only the fact that one
                // was returned.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
                target.setPosition(AMapUtil.convertToLatLng(latLonPoint));
                target.showInfoWindow();
            }
        }
    }

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
