/*
 * A transparent SurfaceView overlay that redraws detection results on each call: it locks its
 * canvas, clears it, clips to the scaled frame, draws face rectangles, landmark dots and an
 * optional text line, then posts the canvas. Callers pass frame coordinates and a scale, and
 * nothing is kept between calls.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravelin.CTID.facedetectv1small.FaceDetect;

/**
 * 预览上方的透明层：画出检测到的人脸框与特征点
 */
public class SurfaceDraw extends SurfaceView {

    public SurfaceDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A transparent format lets the camera preview beneath show through wherever nothing is
        // drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * 以 scale 把帧坐标（frameWidth x frameHeight）换算到本层，画出 faceNum 个人脸框（颜色 color，线宽
     * rectStroke）和 points 中的点（半径 pointStroke / 2），再在 (textX, textY) 以 textColor 写 text；
     * 超出屏幕宽度 screenWidth 的部分不画。
     */
    public void drawSurfaceView(FaceDetect.THIDFaceRect[] rects, int faceNum, PointF[] points,
                                int frameWidth, int frameHeight, float scale, String text,
                                int textX, int textY, int textColor, int color, int rectStroke,
                                int pointStroke, int screenWidth) {
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface is not ready, and the frame is then skipped.
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Example: a 640-wide frame at scale 1.5 gives 960, clipped to a 720-wide screen.
            canvas.clipRect(0, 0, Math.min(screenWidth, frameWidth * scale), frameHeight * scale);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(rectStroke);
            for (int i = 0; rects != null && i < faceNum && i < rects.length; i++) {
                if (rects[i] != null) {
                    canvas.drawRect(rects[i].left * scale, rects[i].top * scale,
                            rects[i].right * scale, rects[i].bottom * scale, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; points != null && i < points.length; i++) {
                // A point at exactly (0,0) counts as unset and is not drawn.
                if (points[i] != null && (points[i].x != 0 || points[i].y != 0)) {
                    canvas.drawCircle(points[i].x * scale, points[i].y * scale, pointStroke / 2f, paint);
                }
            }
            if (text != null) {
                paint.setColor(textColor);
                // Text size reuses the rectangle stroke width, and the baseline is moved down by
                // it so the text's top sits near textY.
                paint.setTextSize(rectStroke);
                canvas.drawText(text, textX, textY + rectStroke, paint);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
