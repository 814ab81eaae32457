/*
 * Shows one service category: a heading, an optional edit label and a grid of TabView shortcuts.
 * bindData clears and refills the grid through addTab, and each tab's click either opens its
 * target via HomeRouter or, in edit mode, reports the tab to the EditCallback. setEdit and setAdd
 * switch modes and restyle existing tabs, while setFirst marks the first section, which shows the
 * edit label and stays visible even without tabs.
 */
package com.veldafen.homelib.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.data.PicTextInfo;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.HomeRouter;

import java.util.List;

public class ServiceItemView extends FrameLayout {

    /**
     * Receives the tapped tab's data and whether the section is in add mode.
     */
    public interface EditCallback {
        void onEdit(Object data, boolean add);
    }

    private TextView categoryText;

    private GridLayout gridLayout;

    private TextView editText;

    private View spaceView;

    private Context context;

    private EditCallback editCallback;

    /**
     * In add mode tapped tabs stay in the grid; otherwise an edit tap removes the tab before the
     * callback runs.
     */
    private boolean add;

    private boolean edit;

    public ServiceItemView(Context context) {
        super(context);
        init(context);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_service_item, this);

        spaceView = findViewById(R.id.space_view);
        categoryText = findViewById(R.id.tv_category);
        editText = findViewById(R.id.tv_edit);
        gridLayout = findViewById(R.id.layout_grid);

        setFirst(true);
    }

    private TabView createTabView(Object data) {
        TabView tabView = new TabView(context);
        // Each tab is a fifth of the screen width, e.g. 216 px on a 1080 px screen, with weight 1.
        int width = DensityUtils.getScreenWidth(context) / 5;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        tabView.setLayoutParams(lp);
        tabView.setIconSize(46, false);
        // HomeItemInfo tabs are tagged with their type string and PicTextInfo tabs with the object
        // itself; the click handler routes on that difference.
        if (data instanceof HomeItemInfo) {
            HomeItemInfo homeItemInfo = (HomeItemInfo) data;
            tabView.setTabName(homeItemInfo.getName());
            tabView.setIconResource(homeItemInfo.getShortcutIcon());
            tabView.setTag(homeItemInfo.getType());
        } else if (data instanceof PicTextInfo) {
            PicTextInfo picTextInfo = (PicTextInfo) data;
            tabView.setTabName(picTextInfo.getText());
            tabView.setIconResource(picTextInfo.getImgRes());
            tabView.setTag(data);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit handling needs both a callback and edit mode; without a callback, taps open
                // the target even while edit is on.
                if (editCallback != null && edit) {
                    if (!add) {
                        gridLayout.removeView(v);
                    }
                    editCallback.onEdit(data, add);
                } else {
                    Object tag = v.getTag();
                    if (tag instanceof PicTextInfo) {
                        HomeRouter.openPicText((PicTextInfo) tag);
                    }
                    else {
                        String type = (String) tag;
                        HomeRouter.openHomeItem(context, type);
                    }
                }
            }
        });

        return tabView;
    }

    public final TabView addTab(Object data) {
        TabView tabView = createTabView(data);
        gridLayout.addView(tabView);
        return tabView;
    }

    /**
     * Field initializers run before any constructor body, so this is already set when init calls
     * setFirst.
     */
    private boolean first = true;

    public final void bindData(String category, List<Object> tabDataList) {
        gridLayout.removeAllViews();
        // Only non-first sections hide when their list is null or empty; the first stays visible
        // with an empty grid. An empty category keeps the previous heading text.
        if (!first) {
            if (tabDataList == null || tabDataList.isEmpty()) {
                setVisibility(GONE);
                return;
            }
        }
        if (!TextUtils.isEmpty(category)) {
            categoryText.setText(category);
        }
        setVisibility(VISIBLE);
        for (int i = 0; tabDataList != null && i < tabDataList.size(); i++) {
            addTab(tabDataList.get(i));
        }
    }

    public final void setEditVisible(boolean visible) {
        editText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only tabs already in the grid are restyled, so call this after bindData; each child is cast
     * to TabView, which holds because addTab is what fills the grid.
     */
    public void setAdd(boolean add) {
        this.add = add;
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            TabView view = (TabView) gridLayout.getChildAt(i);
            view.setEditIconState(add);
        }
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            TabView view = (TabView) gridLayout.getChildAt(i);
            view.setEditVisible(edit);
        }
    }

    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    public void setEditClick(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    public void setFirst(boolean first) {
        this.first = first;
        spaceView.setVisibility(first ? GONE : VISIBLE);
        editText.setVisibility(first ? VISIBLE : GONE);
    }
}
