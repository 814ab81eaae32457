/*
 * Keeps its own copy of the banner items and turns each one into a full-size page.
 * onCreateViewHolder gets a bare view from createPage, and onBindViewHolder fills it through
 * bindPage and sends its taps to the OnBannerListener. setDatas replaces the copy and redraws
 * every page. The click lambda reads the listener field at tap time, so a listener set later still
 * reaches pages that were bound before it.
 */
package com.veldafen.baselib.widget.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldafen.baselib.widget.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a Banner: one page per item, built by createPage and filled by bindPage; a tap on a
 * page goes to the OnBannerListener with its item.
 */
public abstract class BannerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Holds copies of the caller's elements, so later changes to the caller's list don't show
     * until setDatas is called again.
     */
    private final List<T> datas = new ArrayList<>();
    private OnBannerListener listener;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the banner, just as an empty list does.
     */
    public void setDatas(List<T> items) {
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    protected abstract View createPage(ViewGroup parent);

    protected abstract void bindPage(View page, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = createPage(parent);
        // Replaces any layout params createPage set, so each page fills its parent.
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes datas directly, so it must lie in 0..size-1.
        T item = datas.get(position);
        bindPage(holder.itemView, item);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
