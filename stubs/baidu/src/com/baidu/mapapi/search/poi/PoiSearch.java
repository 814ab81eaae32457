/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu search SDK, which asks Baidu's
 * servers. A nearby search answers on the main looper with the places of baidu_places.json within
 * the radius whose name, address or category matches the keyword (an empty keyword matches none).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.stub.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        handler.post(() -> {
            List<Places.Place> near = Places.within(option.location, option.radius);
            if (option.sortType == PoiSortType.distance_from_near_to_far) {
                Places.sortByDistance(near, option.location);
            }
            List<PoiInfo> found = new ArrayList<>();
            for (Places.Place place : near) {
                if (found.size() < option.pageCapacity && place.matches(option.keyword)) {
                    PoiInfo info = new PoiInfo();
                    info.name = place.name;
                    info.address = place.address;
                    info.location = place.location;
                    found.add(info);
                }
            }
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(found));
            }
        });
        return true;
    }

    /** No more results are delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
