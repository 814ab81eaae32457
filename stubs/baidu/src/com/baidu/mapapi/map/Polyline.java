/* Stand-in for com.baidu.mapapi.map.Polyline of the Baidu map SDK: a line through points of the map. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Drawn as one path through the projected points, with the width in pixels. Dotted lines alternate
 * dashes and gaps each twice the width long.
 */
public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int color, width;
    private final boolean dotted;

    Polyline(List<LatLng> points, int color, int width, boolean dotted) {
        this.points = points;
        this.color = color;
        this.width = width;
        this.dotted = dotted;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{width * 2f, width * 2f}, 0) : null);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }
}
