package com.veldafen.minelib.mine.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.veldafen.minelib.R;

/**
 * One role row of JoinRoleActivity: the role's name, with a check mark on the right while the row
 * is selected.
 */
public class JoinRoleItemView extends TextView {

    public JoinRoleItemView(Context context, String title) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(getResources().getColor(R.color.mine_text_black));
        setBackgroundResource(R.drawable.mine_shape_item_bottom_line);
        // The check mark follows the selected state through the selector.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mine_selector_check, 0);
        setText(title);
    }
}
