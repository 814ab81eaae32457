/*
 * A TextView that drops a click arriving within 1000 ms of the previous click attempt.
 */
package com.veldafen.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SingleClickView extends TextView {

    private long lastClickTime = 0;

    public SingleClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastClickTime;
        if (delta > 1000) {
            lastClickTime = currentTime;
            return super.performClick();
        }
        // Rejected clicks also reset the timer, so taps every 800 ms after the first are all
        // dropped.
        lastClickTime = currentTime;
        return false;
    }
}
