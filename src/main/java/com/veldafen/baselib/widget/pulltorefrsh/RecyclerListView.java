/*
 * A RecyclerView that uses a vertical LinearLayoutManager only when construction set no layout
 * manager, and draws a divider line between rows by default.
 */
package com.veldafen.baselib.widget.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list, unless the layout gives another layout manager (a grid, say).
 */
public class RecyclerListView extends RecyclerView {

    /**
     * Created once and reused, so setListDivider removes the same instance it added.
     */
    private DividerItemDecoration divider;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor applies any layoutManager attribute from XML, so only layouts
        // without one get the linear default.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setListDivider(true);
    }

    /** Shows or hides the line between rows. */
    public void setListDivider(boolean show) {
        if (divider == null) {
            divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        }
        // Removing first keeps repeated calls with true from stacking several dividers.
        removeItemDecoration(divider);
        if (show) {
            addItemDecoration(divider);
        }
    }
}
