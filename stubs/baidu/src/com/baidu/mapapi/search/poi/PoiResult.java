/* Stand-in for com.baidu.mapapi.search.poi.PoiResult of the Baidu search SDK. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> found) {
        allPoi = found.isEmpty() ? null : found;
        if (allPoi == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    /** The places found (the first page), or null when there were none. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
