/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder of the Baidu search SDK, which asks
 * Baidu's servers. Reverse geocoding answers on the main looper with the address of the nearest
 * place in baidu_places.json (none within 20 km: RESULT_NOT_FOUND).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Places;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng at = option.location;
        handler.post(() -> {
            Places.Place place = Places.nearest(at);
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(at, place == null ? null : place.address));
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
