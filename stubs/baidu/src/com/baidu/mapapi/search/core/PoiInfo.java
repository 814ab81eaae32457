/* Stand-in for com.baidu.mapapi.search.core.PoiInfo of the Baidu search SDK: one place found by a search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
