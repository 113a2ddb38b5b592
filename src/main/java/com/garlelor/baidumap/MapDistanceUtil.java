/*
 * A static counterpart of MapDistance that keeps no state. getPoint geocodes a city and address
 * and hands the coordinates, or (0,0) on failure, to the listener passed in. getDistance gives the
 * straight-line distance between two coordinate pairs in kilometres.
 */
package com.garlelor.baidumap;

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
public class MapDistanceUtil {
	/**
	 * ui must not be null, because the callback calls it without a check on both success and
	 * failure.
	 */
	public static  void getPoint(String city, String address,final OnGetDistanceListener ui) {
		GeoCoder mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					ui.OnResult(0,0);
				} else {
					double lat = result.getLocation().latitude;
					double lng = result.getLocation().longitude;
					ui.OnResult(lat, lng);
				}
			}
			
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				
			}
		});
		mSearch.geocode(new GeoCodeOption().city(city).address(address));
	}

	
public static interface OnGetDistanceListener {
	public void OnResult(double lat, double lng);
}

/**
 * 根据经度纬度计算距离
 * 
 * @param currLat
 * @param currLng
 * @param lat
 * @param lng
 * @return 千米
 */
public static double getDistance(double currLat,double currLng,double lat,double lng){
	// Metres from the map SDK are divided by 1000, so 1200 m returns 1.2.
	double result = DistanceUtil.getDistance(new LatLng(currLat,currLng), new LatLng(lat, lng)) / 1000;
	return result;
}
}
