/*
 * A map bubble built on MapPopupView that shows a marker's address text. showMarkerInfo stores the
 * marker and its info, uses a placeholder string when the address is empty, and adds a start or
 * end label for two categories. It shows the title only for categories it does not list. Tapping
 * the title passes the stored info and marker to the callback.
 */
package com.veldafen.tasklib.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.veldafen.baselib.popup.MapPopupView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerInfo;

/**
 * 任务地图气泡信息
 *
 */

public class TaskMapPopupView extends MapPopupView {

    private MapPopupCallback callback;
    private MarkerInfo markerInfo;
    private Marker marker;

    public TaskMapPopupView(Context context) {
        this(context, null);
    }

    public TaskMapPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener reads the fields when the tap happens, so it always uses the most recent
        // showMarkerInfo call, and it passes nulls if that method was never called.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (callback != null) {
                    callback.onMarkerClick(markerInfo, marker);
                }
            }
        });
    }

    public final void showMarkerInfo(MarkerInfo markerInfo, Marker marker) {
        this.markerInfo = markerInfo;
        this.marker = marker;
        String address = markerInfo.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = getContext().getString(R.string.getting);
        }
        boolean showTitle = false;
        // Categories 0–3 and 6–8 keep the plain address with the title hidden, while 4 and 5 get a
        // hard-coded prefix. Any other value, for example 9, shows the plain address with the
        // title visible.
        switch (markerInfo.getMarkerCategory()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
                break;
            case 4:
                address = "开始执行地址：" + address;
                break;
            case 5:
                address = "结束执行地址：" + address;
                break;
            default:
                showTitle = true;
                break;
        }
        setText(address);
        if (showTitle) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Passing null turns off title clicks, because the listener checks for null.
     */
    public void setMapPopupCallback(MapPopupCallback callback) {
        this.callback = callback;
    }

    public interface MapPopupCallback {
        void onMarkerClick(MarkerInfo markerInfo, Marker marker);
    }

}
