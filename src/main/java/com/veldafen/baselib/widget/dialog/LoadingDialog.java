package com.veldafen.baselib.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.veldafen.baselib.R;
import com.veldafen.baselib.widget.wheel.ProgressWheel;

/**
 * Builds the content of a loading dialog in one of two layouts chosen by style. For style 1,
 * onCreateView adds the title, then a vertical block with the message, a progress text and an
 * inflated progress bar, then a right-aligned row of three buttons. For any other style it adds a
 * spinning ProgressWheel beside the message. setUiBeforeShow paints the rounded container and the
 * pressed-state buttons, and dismiss stops a spinning wheel. The views, colours and radius come
 * from DialogBuilder.
 */
public final class LoadingDialog extends DialogBuilder<LoadingDialog> {

    /**
     * 样式(1：进度条形式；其他：圈圈形式)
     */
    private int style;

    Context context;
    int progress;

    @Override
    public View onCreateView() {

        // In the layout params below, -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title
        // spans the full width and wraps its height.
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(0));
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        containerLayout.addView(titleView);

        LinearLayout.LayoutParams lp;
        LinearLayout ll = new LinearLayout(context);
        if (style == 1) {
            // 进度条模式
            ll.setOrientation(LinearLayout.VERTICAL);
            messageView.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(0));
            messageView.setTextSize(16);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With weight 1 the message takes any spare height in the vertical block, above the
            // progress text and the bar.
            lp.weight = 1;
            messageView.setLayoutParams(lp);
            ll.addView(messageView);

            // Shows the value of progress at the moment the view is built; for example, 40 gives
            // "40/100". Nothing here refreshes it later.
            progressTextView.setText(progress + "/100");
            progressTextView.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(0));
            ll.addView(progressTextView);

            progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.custom_progressbar_progress, null);
            progressBar.setPadding(dp2px(20), dp2px(10), dp2px(20), dp2px(10));
            ll.addView(progressBar);

            containerLayout.addView(ll);

            buttonLayout.setGravity(Gravity.RIGHT);

            buttonLayout.addView(leftButton);
            buttonLayout.addView(middleButton);
            buttonLayout.addView(rightButton);

            leftButton.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
            rightButton.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
            middleButton.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));

            buttonLayout.setPadding(dp2px(20), dp2px(0), dp2px(10), dp2px(10));

            containerLayout.addView(buttonLayout);
        } else {
            ll.setOrientation(LinearLayout.HORIZONTAL);


            ProgressWheel pw = (ProgressWheel) LayoutInflater.from(context).inflate(R.layout.wheel_progress_style, null);
            pw.setProgress(1);
            pw.setRimColor(context.getResources().getColor(R.color.progress_wheel_color));
            progressWheel = pw;
            // progressWheel is assigned before spinning so that dismiss can later find and stop
            // this same wheel.
            progressWheel.spin();
            pw.setPadding(dp2px(20), dp2px(20), dp2px(0), dp2px(20));
            ll.addView(pw);
            messageView.setPadding(dp2px(20), dp2px(30), dp2px(20), dp2px(20));
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
            // Weight 1 lets the message absorb the row's spare width next to the wheel.
            lp1.weight = 1;
            messageView.setLayoutParams(lp1);
            ll.addView(messageView);
            ll.setGravity(Gravity.CENTER);
            containerLayout.addView(ll);
        }
        return containerLayout;

    }

    @Override
    public void setUiBeforeShow() {
        super.setUiBeforeShow();
        // cornerRadius is in dp; one converted radius is shared by the container and all three
        // button selectors so that their corners match.
        float radius = dp2px(cornerRadius);
        containerLayout.setBackgroundDrawable(ShapeDrawables.createRoundedDrawable(backgroundColor, radius));
        leftButton.setBackgroundDrawable(ShapeDrawables.createPressedSelector(radius, backgroundColor, pressedColor));
        rightButton.setBackgroundDrawable(ShapeDrawables.createPressedSelector(radius, backgroundColor, pressedColor));
        middleButton.setBackgroundDrawable(ShapeDrawables.createPressedSelector(radius, backgroundColor, pressedColor));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (progressWheel != null) {
            // Only a spinning wheel is reset; progress and target are zeroed so the next show
            // starts from empty.
            if (progressWheel.spinning) {
                // 停止转动并重置进度
                progressWheel.spinning = false;
                progressWheel.progress = 0;
                progressWheel.targetProgress = 0;
                progressWheel.invalidate();
            }
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title is cast to String, so a CharSequence of another type, such as a styled
        // Spanned, throws here.
        titleText = (String) title;
    }

}
