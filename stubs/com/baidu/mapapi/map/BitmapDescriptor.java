/* Stand-in for the Baidu map SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
