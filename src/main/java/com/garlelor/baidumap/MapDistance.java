/*
 * Keeps one reference point, fixed in the constructor, and measures straight-line distance from it
 * in kilometres. Separately, it geocodes a city and address and passes the coordinates to a
 * registered listener. setOnGetDistanceListener must come before getPoint, since getPoint does
 * nothing without a listener. A failed geocode is reported as (0,0), which callers cannot tell
 * apart from a real point at those coordinates.
 */
package com.garlelor.baidumap;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 
 * 描述:获取两坐标点之间的距离工具类
 */
public class MapDistance {
	public static final String TAG = "MapDistance";
	private LatLng currentLatLng;
	public static final String UNKNOW = "未知";
	private OnGetDistanceListener ui;
	public abstract static class OnGetDistanceListener {
		public abstract void OnResult(double lat, double lng);
	}

	public static LatLng getCurrentLatLng(Context context) {
		LatLng currentLatLng = null;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider's cached fix is read and no new fix is requested, so the method
		// returns null when that provider has none.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		}
		return currentLatLng;
	}

	public MapDistance(double curlat, double curlng) {
		currentLatLng = new LatLng(curlat, curlng);
	}

	public void setOnGetDistanceListener(OnGetDistanceListener ui) {
		this.ui = ui;
	}

	/**
	 * 根据城市和地址查询坐标,结果通过监听器返回
	 * 
	 * @param city
	 * @param address
	 */
	public void getPoint(String city, String address) {
		// The guard matters because the geocode callback calls ui without checking it.
		if (ui != null) {
			GeoCoder mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(listener);
			mSearch.geocode(new GeoCodeOption().city(city).address(address));
		}
	}

	private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ui.OnResult(0,0);
			} else {
				double lat = result.getLocation().latitude;
				double lng = result.getLocation().longitude;
				Log.d(TAG, "lat="+lat +",lng="+lng);
				ui.OnResult(lat, lng);
			}
		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

		}
	};

	/**
	 * 根据经度纬度计算距离
	 * 
	 * @param lat
	 * @param lng
	 * @return 千米
	 */
	public double getDistance( double lat, double lng) {
		// The map SDK's distance is in metres, so dividing by 1000 gives kilometres: 2500 m
		// becomes 2.5.
		double result = DistanceUtil.getDistance(currentLatLng, new LatLng(lat, lng)) / 1000;
		Log.d(TAG, "result="+result);
		return result;
	}
}
