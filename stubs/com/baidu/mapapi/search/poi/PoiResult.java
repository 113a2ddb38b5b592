/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	/**
	 * Always empty, with zero totals below, whereas Baidu's result holds the places found and
	 * their page counts.
	 */
	public List<PoiInfo> getAllPoi() {
		return new ArrayList<PoiInfo>();
	}

	public int getTotalPageNum() {
		return 0;
	}

	public int getTotalPoiNum() {
		return 0;
	}
}
