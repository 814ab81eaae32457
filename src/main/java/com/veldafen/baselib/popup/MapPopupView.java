/*
 * A FrameLayout that inflates layout_map_popup into itself and exposes its title text and close
 * icon. setTextHideClose fills the title and hides the close icon with GONE, so the icon no longer
 * takes layout space.
 */
package com.veldafen.baselib.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldafen.baselib.R;

public class MapPopupView extends FrameLayout {

    public TextView titleView;

    public ImageView closeView;

    public MapPopupView(Context context) {
        this(context, null);
    }

    public MapPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_map_popup, this);

        titleView = findViewById(R.id.tv_popup);
        closeView = findViewById(R.id.iv_close);

        // The empty listener still makes the title clickable, so taps on it are used up here and
        // do not reach views behind it.
        titleView.setOnClickListener(view -> {

        });
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setText(int textResId) {
        titleView.setText(textResId);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public final void setTextHideClose(String text) {
        setText(text);
        closeView.setVisibility(GONE);
    }
}
