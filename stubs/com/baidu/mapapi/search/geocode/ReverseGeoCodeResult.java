/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city;
	}

	private AddressComponent addressDetail = new AddressComponent();
	private List<PoiInfo> poiList;

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	/**
	 * Always null in this stub, whereas the result from Baidu's SDK lists the places near the
	 * point.
	 */
	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
