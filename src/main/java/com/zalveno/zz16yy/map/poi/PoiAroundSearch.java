/*
 * Fires a keyword search for parking lots within a 2000 m circle around Constant.LATLONPOINT as
 * soon as it is built, then handles the SDK's asynchronous reply. A failure code or null result
 * gives one toast and an empty hit list another; otherwise one marker per hit is added to the map
 * passed in.
 */
package com.zalveno.zz16yy.map.poi;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.ToastTool;
import com.zalveno.zz16yy.map.util.AMapUtil;

/**
 * Searches the parking places around the hospital and shows them as markers.
 */
public class PoiAroundSearch implements PoiSearch.OnPoiSearchListener {
	private Activity activity;
	private AMap aMap;

	public PoiAroundSearch(Activity activity, AMap aMap) {
		this.activity = activity;
		this.aMap = aMap;
		PoiSearch search = new PoiSearch(activity, new PoiSearch.Query("停车场", "", ""));
		search.setBound(new PoiSearch.SearchBound(new LatLonPoint(Constant.LATLONPOINT[0], Constant.LATLONPOINT[1]), 2000));
		search.setOnPoiSearchListener(this);
		search.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The result code is tested first, so a failure code alone is enough for the toast. An
		// empty hit list is told apart from a failed search by the next branch.
		if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
			ToastTool.show(activity, "停车场搜索失败");
		} else if (result.getPois().isEmpty()) {
			ToastTool.show(activity, "附近没有停车场");
		} else {
			for (PoiItem item : result.getPois()) {
				aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(item.getLatLonPoint())).title(item.getTitle()).snippet(item.getSnippet()));
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}
}
