/* Stand-in for com.baidu.mapapi.map.Marker of the Baidu map SDK: an icon standing on a point of the map. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    /** Size in dp of the pin drawn when the icon has no bitmap. */
    private static final float PIN_WIDTH = 24, PIN_HEIGHT = 32;

    LatLng position;
    private final BitmapDescriptor icon;
    final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The box the icon covers: its bottom centre stands on the position. */
    RectF bounds(Projection projection) {
        Point at = projection.toScreenLocation(position);
        float w = icon.bitmap != null ? icon.bitmap.getWidth() : PIN_WIDTH * projection.density;
        float h = icon.bitmap != null ? icon.bitmap.getHeight() : PIN_HEIGHT * projection.density;
        return new RectF(at.x - w / 2, at.y - h, at.x + w / 2, at.y);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        RectF box = bounds(projection);
        if (icon.bitmap != null) {
            canvas.drawBitmap(icon.bitmap, box.left, box.top, null);
            return;
        }
        float r = box.width() / 2;
        Path pin = new Path();
        pin.addCircle(box.centerX(), box.top + r, r, Path.Direction.CW);
        pin.moveTo(box.centerX() - r * 0.75f, box.top + r * 1.6f);
        pin.lineTo(box.centerX() + r * 0.75f, box.top + r * 1.6f);
        pin.lineTo(box.centerX(), box.bottom);
        pin.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        canvas.drawPath(pin, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(box.centerX(), box.top + r, r * 0.4f, paint);
    }
}
