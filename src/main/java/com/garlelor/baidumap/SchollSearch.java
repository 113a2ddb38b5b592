/*
 * Pages through a city POI search for the TAG keyword and gathers each result's name into one
 * list. start requests page 0. Each successful page appends its names, fixes the page count once
 * and requests the next page until the last one, then hands the list to the listener. currPage,
 * totalPage and schollList are state shared across these callbacks.
 */
package com.garlelor.baidumap;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述: 根据城市,查询当前城市的所有学校
 */
public class SchollSearch {
	private final static String TAG = "学校";
	private String city;
	private int currPage = 1;
	private int totalPage = -1;
	private PoiSearch poiSearch = PoiSearch.newInstance();
	private List<String> schollList = new ArrayList<String>();
	private OnResultListener onResultListener;
	/**
	 * 构造方法
	 * @param city 查询城市
	 * @param listener 结果监听器
	 */
	public SchollSearch(String city,OnResultListener listener) {
		this.city = city;
		this.onResultListener=listener;
	}
	/**
	 * 启动搜索
	 */
	public void start(){
		poiSearch.setOnGetPoiSearchResultListener(poiListener);
		currPage = 0;
		poiSearch.searchInCity(getOptionPolicy(currPage));
	}
	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		public void onGetPoiResult(PoiResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				// A failed page stops paging, and the names collected so far are reported.
				if(onResultListener!=null){
					onResultListener.onResult(schollList);
				}
				return;
			}
			if (-1 == totalPage) {
				// Assumes ten results per page and rounds up: 23 results give 23/10 = 2, plus one
				// for the remainder, so 3 pages numbered 0 to 2.
				totalPage = result.getTotalPoiNum()/10;
				if(result.getTotalPoiNum()%10>0){
					totalPage++;
				}
			}
			for (PoiInfo info : result.getAllPoi()) {
				schollList.add(info.name);
			}
			// With 3 pages, pages 0 and 1 trigger the next request, and page 2 ends the search
			// because 3 < 3 is false, so the list is reported.
			if (currPage + 1 < totalPage) {
				currPage++;
				poiSearch.searchInCity(getOptionPolicy(currPage));
			} else {
				if(onResultListener!=null){
					onResultListener.onResult(schollList);
				}
			}
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {

		}
	};

	/** 获取查询条件 */
	private PoiCitySearchOption getOptionPolicy(int page) {
		// The log tag string doubles as the search keyword.
		return new PoiCitySearchOption()
				.city(city)
				.keyword(TAG)
				.pageNum(page);
	}

	public  interface OnResultListener{
		public void onResult(List<String> schools);
	}
}
