/*
 * Shows a plain list of strings as a drop-down under a view and reports the tapped position. On
 * the first show it inflates popup_menu_view, adds one centred row per string and keeps the
 * PopupWindow. Later calls only show that same window again. A tap sends the row index to the
 * listener and then dismisses. Tapping alpha_view dismisses without a selection, and no callback
 * marks a dismissal.
 */
package com.veldafen.baselib.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldafen.baselib.R;
import com.veldafen.baselib.utils.DensityUtils;

import java.util.List;

public final class StringMenuPopup {

    private Context context;

    private List<String> items;

    private LinearLayout contentLayout;

    private PopupWindow popupWindow;

    public interface OnItemSelectListener {

        void onItemSelected(int index);
    }

    OnItemSelectListener listener;

    public StringMenuPopup(Context context, List<String> items, OnItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public final void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Rows and height are built only on the first call, so a later parentView at a different
     * position keeps the first height.
     */
    public final void show(View parentView) {
        if (popupWindow == null) {
            View contentLayout = LayoutInflater.from(context).inflate(R.layout.popup_menu_view, null);
            contentLayout.findViewById(R.id.alpha_view).setOnClickListener(v -> dismiss());
            this.contentLayout = contentLayout.findViewById(R.id.layout_content);
            for (int i = 0; i < items.size(); i++) {

                final String item = items.get(i);
                // every item except the last one gets a bottom divider
                boolean isNotLast = i != items.size() - 1;

                TextView tv = new TextView(context);
                int padding = (int) DensityUtils.dp2px(context, 12);
                tv.setPadding(padding, padding, padding, padding);
                // Captures the loop index as a final copy so each click lambda reports its own
                // position, e.g. 2 for the third string.
                final int index = i;
                tv.setTextColor(context.getResources().getColorStateList(R.color.selector_blue_and_textcolor));
                tv.setTextSize(14);
                // Unlike the constant menu, rows wrap their content width rather than filling the
                // layout.
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setText(item);
                tv.setGravity(Gravity.CENTER);
                // The last row gets a plain white background instead of the bottom-stroke shape,
                // so no divider shows under it.
                tv.setBackgroundResource(isNotLast ? R.drawable.shape_stroke_bottom : R.color.white);
                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                    dismiss();
                });
                this.contentLayout.addView(tv);
            }

            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            // Height from the view's top edge to the screen bottom, e.g. 1920 - 400 = 1520 px when
            // parentView sits at y = 400.
            int lastHeight = DensityUtils.getScreenHeight(context) - location[1];

            // Focusable window filling the screen width. SOFT_INPUT_ADJUST_RESIZE lets it resize
            // when the soft keyboard opens.
            popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, lastHeight, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parentView);
        }
    }
}
