/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
