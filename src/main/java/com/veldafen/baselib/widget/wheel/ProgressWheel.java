package com.veldafen.baselib.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc on it: the arc covers progress degrees (0 to 360) from the top, or, while
 * spinning, a quarter turn that goes round until spinning is cleared.
 */
public class ProgressWheel extends View {

    public boolean spinning;

    /** Degrees of the arc drawn now. */
    public int progress;

    /** Degrees the arc grows to; setProgress sets both. */
    public int targetProgress;

    private int spinOffset;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int degrees) {
        spinning = false;
        progress = targetProgress = degrees;
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (spinning) {
            canvas.drawArc(bounds, spinOffset - 90, 90, false, barPaint);
            spinOffset = (spinOffset + 10) % 360;
            postInvalidateDelayed(16);
        } else {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
    }
}
