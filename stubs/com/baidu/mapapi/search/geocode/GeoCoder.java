/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Searches;

/** Every geocode answers through the listener that nothing was found. */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		Searches.answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetGeoCodeResult(new GeoCodeResult());
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		Searches.answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
			}
		});
		return true;
	}

	/** Nothing is held here to release. */
	public void destroy() {
	}
}
