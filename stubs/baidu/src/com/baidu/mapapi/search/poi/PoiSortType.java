/* Stand-in for com.baidu.mapapi.search.poi.PoiSortType of the Baidu search SDK. */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    /** The search's own order (here: the order of baidu_places.json). */
    comprehensive,
    distance_from_near_to_far
}
