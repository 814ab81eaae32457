/*
 * Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK, whose map is drawn by native
 * code from fetched tiles. This one is a plain FrameLayout: child 0 draws a plain background, the
 * places of baidu_places.json, the overlays and the user's position (nothing is fetched) and turns
 * touches into the BaiduMap listeners (tap: marker / my location / place / map click; press on a
 * draggable marker and move: drag; move elsewhere: pan); child 1 is the logo; an info window's
 * view is added above them. performClick() taps the centre of the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Places;

/**
 * The view and its BaiduMap share state both ways. BaiduMap setters call mapChanged(), which
 * redraws the surface and re-lays out the frame so an open info window follows the current
 * projection. A pan writes map.status directly rather than going through setMapStatus, though it
 * still ends in map.changed().
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Surface surface;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        logo.setTextColor(0xFF9E9E9E);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * In the real SDK onDestroy also releases the map's native resources; this stub only clears
     * overlays and the info window, so the view keeps drawing and taking touches afterwards.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.tap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    void mapChanged() {
        surface.invalidate();
        requestLayout();
    }

    void showInfoView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The info window's view goes with its bottom centre on its point, moved by its y offset. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            Point at = map.getProjection().toScreenLocation(window.position);
            int w = window.view.getMeasuredWidth(), h = window.view.getMeasuredHeight();
            int y = at.y + window.yOffset - h;
            window.view.layout(at.x - w / 2, y, at.x - w / 2 + w, y + h);
        }
    }

    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean moved;
        private Marker dragged;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFF2EFE9);
            Projection projection = map.getProjection();
            float dp = projection.density;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(11 * dp);
            for (Places.Place place : Places.ALL) {
                Point p = projection.toScreenLocation(place.location);
                paint.setColor(0xFF9E9E9E);
                canvas.drawCircle(p.x, p.y, 3 * dp, paint);
                paint.setColor(0xFF616161);
                canvas.drawText(place.name, p.x + 5 * dp, p.y + 4 * dp, paint);
            }
            for (Overlay overlay : map.byZIndex()) {
                overlay.draw(canvas, projection, paint);
            }
            MyLocationData me = map.myLocationData;
            if (map.myLocationEnabled && me != null) {
                Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
                MyLocationConfiguration config = map.myLocationConfiguration;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x331E88E5);
                canvas.drawCircle(p.x, p.y, projection.metersToPixels(me.accuracy, me.latitude), paint);
                if (config != null && config.customMarker != null && config.customMarker.bitmap != null) {
                    Bitmap icon = config.customMarker.bitmap;
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
                } else {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(p.x, p.y, 8 * dp, paint);
                    paint.setColor(0xFF1E88E5);
                    canvas.drawCircle(p.x, p.y, 6 * dp, paint);
                }
                if (config == null || config.enableDirection) {
                    double heading = Math.toRadians(me.direction);
                    paint.setStrokeWidth(2 * dp);
                    canvas.drawLine(p.x, p.y, p.x + (float) Math.sin(heading) * 14 * dp, p.y - (float) Math.cos(heading) * 14 * dp, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            // Only single-pointer taps, marker drags and pans are handled; unlike the real SDK's
            // map gestures there is no pinch, double-tap or fling zoom, so the zoom changes only
            // through setMapStatus or animateMapStatus.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    moved = false;
                    dragged = map.markerAt(x, y);
                    if (dragged != null && !dragged.draggable) {
                        dragged = null;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    BaiduMap.OnMarkerDragListener listener = map.markerDragListener;
                    if (!moved && dragged != null && listener != null) {
                        listener.onMarkerDragStart(dragged);
                    }
                    moved = true;
                    Projection projection = map.getProjection();
                    if (dragged != null) {
                        dragged.position = projection.fromScreenLocation(new Point(Math.round(x), Math.round(y)));
                        if (listener != null) {
                            listener.onMarkerDrag(dragged);
                        }
                    } else {
                        LatLng target = projection.fromScreenLocation(new Point(Math.round(getWidth() / 2f - (x - lastX)), Math.round(getHeight() / 2f - (y - lastY))));
                        map.status = new MapStatus(target, map.status.zoom);
                    }
                    lastX = x;
                    lastY = y;
                    map.changed();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (moved && dragged != null) {
                        if (map.markerDragListener != null) {
                            map.markerDragListener.onMarkerDragEnd(dragged);
                        }
                    } else if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        map.tap(x, y);
                    }
                    dragged = null;
                    return true;
                default:
                    return true;
            }
        }
    }
}
