/*
 * Holds the views of a built dialog plus a few style values. onCreateView builds the layout and
 * fills whichever view fields it uses, then setUiBeforeShow copies titleText into the title view.
 * setTitle stores the text in titleText, so a title set before the views exist is applied later by
 * setUiBeforeShow. The methods here check the view fields they touch for null.
 */
package com.veldafen.baselib.widget.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldafen.baselib.widget.wheel.ProgressWheel;

/**
 * The parts of a built dialog: subclasses lay them out in onCreateView and style them in
 * setUiBeforeShow. Sizes are in dp.
 */
public abstract class DialogBuilder<T extends DialogBuilder<T>> {

    public TextView titleView;
    public TextView messageView;
    public TextView progressTextView;
    public TextView leftButton;
    public TextView middleButton;
    public TextView rightButton;
    public LinearLayout containerLayout;
    public LinearLayout buttonLayout;
    public ProgressBar progressBar;
    public ProgressWheel progressWheel;

    public float cornerRadius = 5;
    public int backgroundColor = Color.WHITE;
    public int pressedColor = 0xFFE3E3E3;
    public String titleText;

    public int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px. It
        // uses the system display metrics rather than a Context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public abstract View onCreateView();

    public void setUiBeforeShow() {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /** Hides the parts built so far. */
    public void dismiss() {
        if (containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        titleText = title == null ? null : title.toString();
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
