/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Searches;

/** Every search answers through the listener that nothing was found. */
public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return answer();
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return answer();
	}

	/**
	 * The search options are ignored and no map service is asked, unlike Baidu's PoiSearch, which
	 * searches with them.
	 */
	private boolean answer() {
		Searches.answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(new PoiResult());
			}
		});
		return true;
	}
}
