/*
 * Draws a ring-shaped progress indicator: a full circle in the default color, an arc from the top
 * in proportion to progress over max, and the progress number with a percent sign centered inside.
 * Values come from XML attributes in the constructor; setMax and setProgress redraw at once, while
 * the color, width and text setters take effect on the next draw.
 */
package com.veldafen.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.veldafen.baselib.R;

/**
 * 圆形进度条
 *
 */
public class ProgressView extends View {

    // 最大进度
    private int max = 100;
    // 当前进度
    private int progress = 0;

    private Context context;
    // 画笔、文字画笔
    private Paint strokePaint, textPaint;

    // 进度条宽
    private int progressWidth;
    // 进度条默认颜色
    private int defaultColor;
    // 进度条颜色
    private int progressColor;
    // 文字颜色
    private int textColor;
    // 文字大小
    private float textSize;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //从xml中获取参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);

        progress = ta.getInt(R.styleable.ProgressView_progress, 0);
        max = ta.getInt(R.styleable.ProgressView_max, 100);
        // Read as a plain integer, so the width is used in pixels with no density scaling.
        progressWidth = ta.getInt(R.styleable.ProgressView_progress_width, 5);
        defaultColor = ta.getColor(R.styleable.ProgressView_default_color, Color.TRANSPARENT);
        progressColor = ta.getColor(R.styleable.ProgressView_progress_color, Color.GRAY);
        textColor = ta.getColor(R.styleable.ProgressView_text_color, Color.GRAY);
        // Stored as a number and converted from sp to pixels on every draw.
        textSize = ta.getFloat(R.styleable.ProgressView_text_size, 14);
        ta.recycle();

        this.context = context;
        strokePaint = new Paint();// 画圆圈画笔
        strokePaint.setStyle(Paint.Style.STROKE);// 画笔样式为空心
        strokePaint.setAntiAlias(true);// 抗锯齿
        strokePaint.setDither(true);// 防抖动
        //设置画笔宽度
        strokePaint.setStrokeWidth(progressWidth);

        // 画文字的画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getWidth() / 2;
        // Both center coordinates come from the width, so the ring is centered only when the view
        // is square.
        int y = getWidth() / 2;

        // Insetting the radius by the full stroke width keeps the stroke, which straddles the
        // circle, inside the view: a width of 200 and a stroke of 5 give a center of 100 and a
        // radius of 95.
        int radius = x - progressWidth; // 圆半径
        RectF oval1 = new RectF(x - radius, y - radius, x + radius, y + radius);    // 用于定义的圆弧的形状和大小的界限

        strokePaint.setColor(defaultColor);
        canvas.drawCircle(x, y, radius, strokePaint);
        strokePaint.setColor(progressColor);

        // The sweep is computed in integers with the multiplication first: progress 25 of 100
        // gives 90 degrees clockwise from the top. max must be nonzero, or the division throws
        // ArithmeticException.
        canvas.drawArc(oval1, -90, progress * 360 / max, false, strokePaint);

        // 画文字
        textPaint.setColor(textColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));

        // The label is the raw progress value, not scaled by max.
        String text = progress + "%";

        float textWidth = textPaint.measureText(text);  //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Offsetting the baseline by half of minus ascent minus descent centers the glyph box on
        // y: an ascent of -30 and a descent of 8 move it down by 11.
        canvas.drawText(text, x - textWidth / 2, y + (-fontMetrics.ascent - fontMetrics.descent) / 2, textPaint);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        strokePaint.setStrokeWidth(progressWidth);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
