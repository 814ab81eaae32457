/* Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult of the Baidu search SDK (named by OnGetGeoCoderResultListener; the app runs no forward geocoding). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
