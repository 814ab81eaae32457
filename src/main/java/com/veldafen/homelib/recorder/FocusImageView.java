/*
 * Tap-to-focus indicator. It is moved to a touch point and shows a focusing image with an
 * animation, then switches to a success or failure image once the result arrives. All hiding goes
 * through one Handler. A result call cancels every pending task and hides the view after one
 * second; with no result, the view hides 3.5 seconds after the focusing image appears. Image
 * resource ids come from XML attributes and default to -1.
 */
package com.veldafen.homelib.recorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.veldafen.baselib.BaseApp;
import com.veldafen.homelib.R;

public class FocusImageView extends AppCompatImageView {


    /**
     * 聚焦图片,成功图片,失败图片,
     */
    private int focusingImageId = -1;
    /**
     * Stays -1 when the XML attribute is absent, so setImageResource would receive -1 unless a
     * setter supplies an id.
     */
    private int focusSucceedImageId = -1;
    private int focusFailedImageId = -1;

    /**
     * 聚焦视图的纵向偏移
     */
    private int focusOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f,
            BaseApp.getAppContext().getResources().getDisplayMetrics());
    /**
     * Subtracted together with focusOffsetPx in showFocusingAt, moving the indicator above the raw
     * touch point.
     */
    private int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApp.getAppContext());

    /**
     * 动画效果
     */
    private Animation focusAnimation;

    /**
     * Created in the constructor with no looper argument, so it binds to the thread that builds
     * the view and runs the hide tasks there.
     */
    private Handler handler;

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_focusview_show);
        handler = new Handler();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FocusImageView);
        focusingImageId = typedArray.getResourceId(R.styleable.FocusImageView_focus_focusing_id, -1);
        focusSucceedImageId =
                typedArray.getResourceId(R.styleable.FocusImageView_focus_success_id, -1);
        focusFailedImageId = typedArray.getResourceId(R.styleable.FocusImageView_focus_fail_id, -1);
        // TypedArray must be recycled after the ids are read; the ids are plain ints, so nothing
        // depends on the array afterwards.
        typedArray.recycle();
    }

    /**
     * 设置聚焦图片
     */
    public void setFocusImg(int focusingImageId) {
        this.focusingImageId = focusingImageId;
    }

    /**
     * 设置聚焦成功图片
     */
    public void setFocusSucceedImg(int focusSucceedImageId) {
        this.focusSucceedImageId = focusSucceedImageId;
    }


    /**
     * 显示正在聚焦的视图
     */
    public final void showFocusingAt(Point point) {
        // Requires the parent to be a RelativeLayout; any other params type fails the cast.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Centres the view on the point, then shifts it up. Example: y 800, height 120, offset 108
        // px at density 3, status bar 72 → top 560; x 500, width 120 → left 440.
        int topMargin = point.y - getHeight() / 2 - focusOffsetPx - statusBarHeight;
        int leftMargin = point.x - getWidth() / 2;
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        setLayoutParams(params);
        setVisibility(View.VISIBLE);
        setImageResource(focusingImageId);
        startAnimation(focusAnimation);
        // A hide posted by an earlier call is not removed here, so repeated taps can hide the view
        // before 3.5 s pass.
        handler.postDelayed(() -> hideFocusing()
                , 3500);
    }

    /**
     * 聚焦成功
     */
    public final void showFocusSucceed() {
        setImageResource(focusSucceedImageId);
        // Passing null removes every pending callback on this handler, including the 3.5-second
        // hide from showFocusingAt.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> hideSucceed()
                , 1000);
    }

    /**
     * 聚焦失败
     */
    public final void showFocusFailed() {
        setImageResource(focusFailedImageId);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> hideFailed()
                , 1000);
    }

    private void hideFocusing() {
        setVisibility(View.GONE);
    }

    private void hideSucceed() {
        setVisibility(View.GONE);
    }

    private void hideFailed() {
        setVisibility(View.GONE);
    }

}
