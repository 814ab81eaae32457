/* Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult of the Baidu search SDK (named by OnGetPoiSearchResultListener; the app runs no such search). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
