/* Stand-in for com.baidu.mapapi.search.poi.PoiDetailSearchResult of the Baidu search SDK (named by OnGetPoiSearchResultListener; the app runs no such search). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
