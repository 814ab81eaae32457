/*
 * Lays out a pull-to-refresh list inside a toolbar fragment and loads its first page lazily, only
 * once the view exists and the fragment is visible. Subclasses bind their views and call
 * setListAdapter, which sends the list's refresh and load-more events to requestData and feeds
 * returned pages back into the adapter. initView and setUserVisibleHint share the viewCreated and
 * dataRequested flags, so whichever of them runs last starts the first refresh, and onResume
 * repeats the refresh after that.
 */
package com.veldafen.baselib.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.R;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.widget.pulltorefrsh.PtrRecycleView;

import java.util.List;

public abstract class BaseListFragment<V extends MvpView, P extends BasePresenter<V>, E> extends ToolbarFragment<V, P> {

    protected LinearLayout contentLayout;
    protected PtrRecycleView recycleView;
    protected BaseQuickAdapter<E, BaseViewHolder> adapter;
    protected boolean viewCreated = false;
    /**
     * Set true at the first automatic refresh and never reset, so the lazy first load happens once
     * per fragment instance.
     */
    protected boolean dataRequested = false;

    public abstract void bindViews(View view);

    public abstract void requestData(int pageIndex, int pageSize);

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_base_list, null);
    }

    @Override
    protected final void initView(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        recycleView = (PtrRecycleView) rootView.findViewById(R.id.mPtrRecycleView);

        viewCreated = true;
        bindViews(rootView);

        // A page that is already visible when its view is built loads now; otherwise
        // setUserVisibleHint starts the load when the page becomes visible.
        if (getUserVisibleHint() && !dataRequested) {
            dataRequested = true;
            recycleView.autoRefresh();
        }
    }

    /**
     * Needs recycleView, so call it from bindViews or later. Refresh and load-more both reach
     * requestData with the list's page index and size, and returned pages replace or extend the
     * adapter data.
     */
    public final void setListAdapter(BaseQuickAdapter<E, BaseViewHolder> adapter) {
        this.adapter = adapter;
        recycleView.setAdapter(this.adapter);
        recycleView.setRecycleListener(new PtrRecycleView.RecycleListener() {

            @Override
            public void onAdapterItem(BaseQuickAdapter adapter, int size) {
                BaseListFragment.this.onAdapterUpdate(adapter, size);
            }

            @Override
            public void onRefresh(int pageIndex, int pageSize) {
                requestData(pageIndex, pageSize);
            }

            @Override
            public void onNewData(List list) {
                BaseListFragment.this.adapter.setNewData(list);
            }

            @Override
            public void onLoadMore(int pageIndex, int pageSize) {
                requestData(pageIndex, pageSize);
            }

            @Override
            public void onMoreData(List list) {
                BaseListFragment.this.adapter.addData(list);
            }
        });
    }

    /**
     * Hook called with the adapter and a size reported by the list; it does nothing by default.
     */
    protected void onAdapterUpdate(BaseQuickAdapter adapter, int size) {

    }

    protected final void addContentView(int child) {
        View view = LayoutInflater.from(getContext()).inflate(child, null);
        contentLayout.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the first lazy load, so a resume does not load a page that has never
        // been visible.
        if (recycleView != null && dataRequested) {
            recycleView.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && !dataRequested) {
            dataRequested = true;
            if (recycleView != null) {
                recycleView.autoRefresh();
            }
        }
    }
}
