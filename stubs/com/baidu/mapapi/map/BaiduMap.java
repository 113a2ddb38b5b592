/* Stand-in for the Baidu map SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/** Keeps what the code sets; draws nothing. */
public class BaiduMap {
	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private OnMapTouchListener touchListener;
	private MapStatus status = new MapStatus(new LatLng(0, 0));
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	void touched(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/**
	 * Jumps to the target at once, unlike Baidu's animated move; an update with no target is
	 * ignored.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			status = new MapStatus(update.target);
		}
	}

	/**
	 * Empty; Baidu's clear removes overlays.
	 */
	public void clear() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}
}
