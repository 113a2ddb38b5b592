/* Stand-in for the Baidu location SDK, which no registry serves: only what the app calls. */
package com.baidu.location;

/** A location with no fix: its coordinates and radius are all zero. */
public class BDLocation {
	private double latitude, longitude;
	private float radius;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
