/* Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK: a marker icon. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** May be null (a resource that does not decode to a bitmap): the marker is then drawn as a solid pin. */
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
