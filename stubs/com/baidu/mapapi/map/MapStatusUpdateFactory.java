/* Stand-in for the Baidu map SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate zoomBy(float amount) {
		// No target, so animateMapStatus ignores it, where the Baidu SDK zooms.
		return new MapStatusUpdate(null);
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(target);
	}
}
