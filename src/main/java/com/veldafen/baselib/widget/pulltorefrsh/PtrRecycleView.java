package com.veldafen.baselib.widget.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A paged list with pull-to-refresh and load-more. Pages are numbered from 1: a refresh asks the
 * listener for page 1, reaching the end of the list for the next page; the screen answers with
 * setData, and a page shorter than the page size ends the list.
 */
public class PtrRecycleView extends SwipeRefreshLayout {

    public static final int PAGE_SIZE = 10;

    private final RecyclerListView listView;

    private BaseQuickAdapter adapter;

    private RecycleListener listener;

    private int pageNo = 1;

    private boolean loadMoreEnabled = true;

    private boolean footerShown = true;

    /** Height in pixels of the blank view shown while the list has no rows; 0 for none. */
    private int emptyViewHeight;

    public interface RecycleListener {

        /** Page 1 is wanted. */
        void onRefresh(int pageNo, int pageSize);

        /** The page after the last one shown is wanted. */
        void onLoadMore(int pageNo, int pageSize);

        /** A row was tapped. */
        void onAdapterItem(BaseQuickAdapter adapter, int position);

        /** Page 1 arrived and replaces the rows. */
        void onNewData(List data);

        /** A further page arrived and is appended. */
        void onMoreData(List data);
    }

    public PtrRecycleView(Context context) {
        this(context, null);
    }

    public PtrRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(this::refresh);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (listener != null) {
                listener.onAdapterItem(a, position);
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            if (!loadMoreEnabled) {
                adapter.setEnableLoadMore(false);
            } else if (listener != null) {
                pageNo++;
                listener.onLoadMore(pageNo, PAGE_SIZE);
            }
        }, listView);
        adapter.setEnableLoadMore(loadMoreEnabled);
        if (emptyViewHeight > 0) {
            View emptyView = new View(getContext());
            emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, emptyViewHeight));
            adapter.setEmptyView(emptyView);
        }
    }

    public void setRecycleListener(RecycleListener listener) {
        this.listener = listener;
    }

    /** Shows the refresh spinner and asks for page 1. */
    public void autoRefresh() {
        setRefreshing(true);
        refresh();
    }

    private void refresh() {
        pageNo = 1;
        if (listener != null) {
            listener.onRefresh(pageNo, PAGE_SIZE);
        } else {
            setRefreshing(false);
        }
    }

    /**
     * The page asked for last has arrived (null counts as empty). A short page ends the list.
     */
    public void setData(List data) {
        setRefreshing(false);
        int size = data == null ? 0 : data.size();
        if (listener != null) {
            if (pageNo == 1) {
                listener.onNewData(data);
            } else if (data != null) {
                listener.onMoreData(data);
            }
        }
        if (adapter != null) {
            if (!loadMoreEnabled) {
                adapter.setEnableLoadMore(false);
            } else if (size < PAGE_SIZE) {
                adapter.loadMoreEnd(!footerShown);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /** The number of the page asked for last. */
    public int getPageNo() {
        return pageNo;
    }

    public void disableRefresh() {
        setEnabled(false);
    }

    /** The list shows only the first page. */
    public void disableLoadMore() {
        loadMoreEnabled = false;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
    }

    /** While the list has no rows it shows a blank view of this height in pixels. */
    public void setEmptyViewHeight(int height) {
        emptyViewHeight = height;
    }

    /** Pages load as the end of the list is reached, and a pull reloads the list from page 1. */
    public void lazyLoadAndUpdate() {
        setEnabled(true);
        loadMoreEnabled = true;
        if (adapter != null) {
            adapter.setEnableLoadMore(true);
        }
    }

    /** No "no more data" row at the end of the list. */
    public void hideFooter() {
        footerShown = false;
    }

    @Override
    public boolean canChildScrollUp() {
        return listView.canScrollVertically(-1);
    }
}
