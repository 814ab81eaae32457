/* Stand-in for com.baidu.mapapi.map.Overlay of the Baidu map SDK: something drawn on the map, kept by BaiduMap. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

public abstract class Overlay {
    /** The map showing this overlay; null once removed. */
    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map.changed();
            map = null;
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    abstract void draw(Canvas canvas, Projection projection, Paint paint);
}
