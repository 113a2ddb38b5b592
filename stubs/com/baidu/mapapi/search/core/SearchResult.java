/* Stand-in for the Baidu map search SDK, which no registry serves: only what the app calls. */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	/** No map search can be had here: every search finds nothing. */
	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
