/*
 * Finds and draws a route from a start point to the fixed end point Constant.LATLONPOINT. With the
 * text constructor, searchRoute geocodes the text in the city first, and onGeocodeSearched fills
 * startPoint from the first match before calling search. With the point constructor it goes
 * straight to search. setRouteType must come before searchRoute, since search reads routeType when
 * it builds the query. Each of the three route callbacks checks the reply through found and
 * flattens the first path's steps into points for draw.
 */
package com.zalveno.zz16yy.map.route;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.InputManagerTool;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.map.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A route to the hospital by bus (1), car (2) or on foot (3), from a point or from typed text
 * geocoded first, drawn on the map in place of the last one.
 */
public class Route implements RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {
	private static final String CITY = "郑州";
	/**
	 * Static, so it is shared by every Route. draw removes the polyline that any earlier instance
	 * added before adding its own, which keeps one route on the map.
	 */
	private static Polyline line;
	private Activity activity;
	private AMap aMap;
	private LatLonPoint startPoint;
	private LatLonPoint endPoint = new LatLonPoint(Constant.LATLONPOINT[0], Constant.LATLONPOINT[1]);
	private String startText;
	private EditText startView;
	/**
	 * Stays 0 unless set. Any value other than 1 or 2, 0 included, takes the walking branch of
	 * search.
	 */
	private int routeType;

	public Route(Activity activity, LatLonPoint startPoint, AMap aMap) {
		this.activity = activity;
		this.startPoint = startPoint;
		this.aMap = aMap;
	}

	public Route(Activity activity, String startText, EditText startView, AMap aMap) {
		this.activity = activity;
		this.startText = startText;
		this.startView = startView;
		this.aMap = aMap;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

	public void searchRoute() {
		// On the text path startPoint is still null, so the route search has to wait for the
		// geocoder's reply in onGeocodeSearched.
		if (startText != null) {
			InputManagerTool.hideInputSoft(activity, startView);
			GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
			geocodeSearch.setOnGeocodeSearchListener(this);
			geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(startText, CITY));
		} else {
			search();
		}
	}

	private void search() {
		RouteSearch routeSearch = new RouteSearch(activity);
		routeSearch.setRouteSearchListener(this);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		if (routeType == 1) {
			routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault, CITY, 0));
		} else if (routeType == 2) {
			routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
		} else {
			routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault));
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && !result.getGeocodeAddressList().isEmpty()) {
			// Only the first geocode match is used. Each searchRoute call geocodes the text again
			// and overwrites this.
			startPoint = result.getGeocodeAddressList().get(0).getLatLonPoint();
			search();
		} else {
			ToastTool.show(activity, "未找到起点位置");
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		if (found(rCode, result == null ? null : result.getPaths())) {
			List<LatLonPoint> points = new ArrayList<LatLonPoint>();
			// Within each step the walking part is added before the bus line, so the points follow
			// the order of travel. A step may lack either part.
			for (BusStep step : result.getPaths().get(0).getSteps()) {
				if (step.getWalk() != null) {
					for (WalkStep walk : step.getWalk().getSteps()) {
						points.addAll(walk.getPolyline());
					}
				}
				if (step.getBusLine() != null) {
					points.addAll(step.getBusLine().getPolyline());
				}
			}
			draw(points);
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (found(rCode, result == null ? null : result.getPaths())) {
			List<LatLonPoint> points = new ArrayList<LatLonPoint>();
			for (DriveStep step : result.getPaths().get(0).getSteps()) {
				points.addAll(step.getPolyline());
			}
			draw(points);
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if (found(rCode, result == null ? null : result.getPaths())) {
			List<LatLonPoint> points = new ArrayList<LatLonPoint>();
			for (WalkStep step : result.getPaths().get(0).getSteps()) {
				points.addAll(step.getPolyline());
			}
			draw(points);
		}
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int rCode) {
	}

	/**
	 * Shows the failure toast itself, so callers simply skip drawing on false. A null result
	 * reaches here as null paths.
	 */
	private boolean found(int rCode, List<?> paths) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS && paths != null && !paths.isEmpty()) {
			return true;
		}
		ToastTool.show(activity, "路线搜索失败");
		return false;
	}

	private void draw(List<LatLonPoint> points) {
		if (line != null) {
			line.remove();
		}
		// The line runs from startPoint through every step point in order to endPoint, so its ends
		// are the exact start and end points whatever the steps hold.
		PolylineOptions options = new PolylineOptions().width(8).color(Color.BLUE).add(AMapUtil.convertToLatLng(startPoint));
		for (LatLonPoint point : points) {
			options.add(AMapUtil.convertToLatLng(point));
		}
		line = aMap.addPolyline(options.add(AMapUtil.convertToLatLng(endPoint)));
		// The camera frames only startPoint and endPoint, with 50 px of padding. The route's own
		// points do not widen this box.
		LatLngBounds bounds = LatLngBounds.builder().include(AMapUtil.convertToLatLng(startPoint)).include(AMapUtil.convertToLatLng(endPoint)).build();
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
	}
}
