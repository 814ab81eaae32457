/* Stand-in for com.baidu.mapapi.search.route.WalkingRouteResult of the Baidu search SDK (named by OnGetRoutePlanResultListener; the app plans no such route). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
