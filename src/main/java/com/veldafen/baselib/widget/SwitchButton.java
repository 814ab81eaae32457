/*
 * Custom view holding one boolean. setState stores it and redraws, onDraw paints from it, and a
 * click flips it, then notifies the listener.
 */
package com.veldafen.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a round thumb, at the right and blue when on. A tap turns it over
 * and tells the SwitchListener; setState only shows a state.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean state;
    private SwitchListener switchListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps reach performClick.
        setClickable(true);
    }

    public void setSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so onStateChanged receives the new value.
        // super.performClick still fires any OnClickListener.
        setState(!state);
        super.performClick();
        if (switchListener != null) {
            switchListener.onStateChanged(state);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 x 28 dp (100 x 56 px at density 2), unless the parent's spec fixes or caps
        // the size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends round.
        float radius = height / 2f;
        paint.setColor(state ? Color.parseColor("#1E6FD9") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits one radius in from the active end and is 2 dp smaller, leaving a ring of
        // track around it.
        canvas.drawCircle(state ? getWidth() - radius : radius, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }

    public interface SwitchListener {
        void onStateChanged(boolean state);
    }
}
