/*
 * Scroller that runs every scroll over its own fixed duration field, so callers passing another
 * duration still get the same scroll speed.
 */
package com.veldafen.homelib.widget.banner;

import android.content.Context;
import android.widget.Scroller;

public final class BannerScroller extends Scroller {
    /**
     * Duration in milliseconds; both startScroll overloads read this field.
     */
    int duration = 1200;

    public BannerScroller(Context context) {
        super(context);
    }

    /**
     * 设置时间
     */
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 设置时间
     */
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored and the field is used instead.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
