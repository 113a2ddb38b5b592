/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public LatLng location;
}
