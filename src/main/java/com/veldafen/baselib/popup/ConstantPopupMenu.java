/*
 * Shows a drop-down list of constants under an anchor view and reports which one the user picks.
 * The popup is built once, on the first show call: it inflates popup_view, adds one centred row
 * per item, marks the row at the given index as selected, and keeps the PopupWindow for later
 * calls. Tapping a row tells the listener, moves the selection to the matching rows and closes the
 * popup. Tapping the dimmed alpha_view also closes it. Any dismissal calls onDismissed when a
 * listener is set.
 */
package com.veldafen.baselib.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldafen.baselib.R;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.utils.DensityUtils;

import java.util.List;

public final class ConstantPopupMenu {

    private Context context;

    /**
     * Row j of contentLayout is built from items.get(j), and the click handler relies on that
     * index match when it updates the selection.
     */
    List<ConstantInfo> items;

    /**
     * Inner layout_content that holds the rows, not the inflated root.
     */
    LinearLayout contentLayout;

    private PopupWindow popupWindow;

    public interface OnConstantSelectListener {

        void onConstantSelected(ConstantInfo constantInfo);

        void onDismissed();
    }

    OnConstantSelectListener listener;

    public ConstantPopupMenu(Context context, List<ConstantInfo> items, OnConstantSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Does nothing before the first show or when the popup is already hidden, so it can be called
     * at any time.
     */
    public final void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The rows, the selected index and the window height are fixed on the first call. Later calls
     * ignore selected and any new anchor position, and only show the popup again.
     */
    public final void show(View anchorView, int selected) {
        if (popupWindow == null) {
            View contentLayout = LayoutInflater.from(context).inflate(R.layout.popup_view, null);
            contentLayout.findViewById(R.id.alpha_view).setOnClickListener(v -> dismiss());
            this.contentLayout = contentLayout.findViewById(R.id.layout_content);
            for (int i = 0; i < items.size(); i++) {

                final ConstantInfo info = items.get(i);

                TextView tv = new TextView(context);
                int padding = (int) DensityUtils.dp2px(context, 12);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTextColor(context.getResources().getColorStateList(R.color.selector_blue_and_textcolor));
                tv.setTextSize(14);
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setText(info.getCfgText());
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(Color.WHITE);
                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onConstantSelected(info);
                    }

                    // Rows are matched by cfgValue through equals, so every row that shares the
                    // tapped value becomes selected and all others are cleared.
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getCfgValue().equals(info.getCfgValue())) {
                            this.contentLayout.getChildAt(j).setSelected(true);
                        } else {
                            this.contentLayout.getChildAt(j).setSelected(false);
                        }
                    }
                    dismiss();
                });
                // A selected value outside 0..size-1 leaves every row unselected.
                tv.setSelected(i == selected);
                this.contentLayout.addView(tv);
            }

            ScrollView mScrollView = contentLayout.findViewById(R.id.mScrollView);
            // Caps the scroll area at half the screen height, e.g. 960 px on a 1920 px screen, so
            // long lists scroll inside it.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.getScreenHeight(anchorView.getContext()) / 2);
            mScrollView.setLayoutParams(params);

            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Window height runs from the anchor's top edge to the screen bottom, e.g. 1920 - 300
            // = 1620 px for an anchor at y = 300.
            int lastHeight = DensityUtils.getScreenHeight(context) - location[1];

            // The last argument makes the window focusable, so it takes key input while shown.
            popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, lastHeight, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(() -> {
                if (listener != null) {
                    listener.onDismissed();
                }
            });
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView);
        }
    }
}
