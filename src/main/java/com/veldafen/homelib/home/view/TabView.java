/*
 * Draws one shortcut entry from layout_tab: an icon, a name, an edit badge and a red-point badge,
 * with chainable setters that callers such as ShortcutEntryView use to fill it in. Values from XML
 * attributes are applied once in initView. Views built in code start empty and are filled through
 * the setters.
 */
package com.veldafen.homelib.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.homelib.R;

/**
 * @ClassName TabView
 * @Description 快捷菜单Tab
 */

public class TabView extends FrameLayout{

    /**
     * Icons for the normal and selected states; 0 means none, and setIconResource ignores 0.
     */
    private int iconRes;
    private int selectedIconRes;
    private String tabName;
    /**
     * Icon edge in pixels; 0 from the code-only constructor, in which case initView keeps the
     * layout's own size.
     */
    private int iconSize;

    private ImageView icon;
    private TextView nameText;
    private ImageView editIcon;

    private TextView redPointView;

    /**
     * Leaves every attribute field at its default, so each setter in initView skips, and the
     * caller must set the icon, name and size itself.
     */
    public TabView(Context context) {
        super(context);
        initView(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        iconRes = a.getResourceId(R.styleable.TabView_tab_icon, 0);
        selectedIconRes = a.getResourceId(R.styleable.TabView_tab_icon_selected, 0);
        tabName = a.getString(R.styleable.TabView_tab_name);
        // The default icon size is 34 dp, already converted to pixels, which is why initView
        // passes true.
        iconSize = a.getDimensionPixelSize(R.styleable.TabView_tab_image_size, (int) DensityUtils.dp2px(context,34));
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_tab, this);
        icon = findViewById(R.id.iv_tab);
        nameText = findViewById(R.id.tv_tab);
        redPointView = findViewById(R.id.tv_red_point);
        editIcon = findViewById(R.id.iv_edit);

        // Each setter ignores empty values, so any attribute left out keeps what layout_tab
        // defines.
        setIconResource(iconRes);
        setTabName(tabName);
        setIconSize(iconSize, true);
        hideRedPoint();
    }

    public final TabView setIconResource(int res) {
        if (icon != null && res != 0) {
            icon.setImageResource(res);
        }
        return this;
    }

    /**
     * With isPixel false the size is taken as dp and converted; a size of 0 or less changes
     * nothing.
     */
    public final TabView setIconSize(int size, boolean isPixel) {
        if (icon != null && size > 0) {
            if (!isPixel) {
                size = (int) DensityUtils.dp2px(getContext(), size);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            icon.setLayoutParams(layoutParams);
        }
        return this;
    }

    public final TabView setTabName(String tabName) {
        if (nameText != null && !TextUtils.isEmpty(tabName)) {
            nameText.setText(tabName);
        }
        return this;
    }

    /**
     * Has no null check, so it relies on layout_tab containing iv_edit.
     */
    public final TabView setEditVisible(boolean visible) {
        editIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public final TabView setEditIconState(boolean isAdd) {
        editIcon.setImageResource(isAdd ? R.drawable.ic_edit_add : R.drawable.ic_edit_delete);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Swaps to the selected icon and back; if the target resource is 0 the swap is skipped and
        // the current icon stays.
        setIconResource(selected ? selectedIconRes : iconRes);
    }

    /**
     * Called from initView so the red point starts hidden.
     */
    private TabView hideRedPoint() {
        if (redPointView != null) {
            redPointView.setVisibility(GONE);
        }
        return this;
    }
}
