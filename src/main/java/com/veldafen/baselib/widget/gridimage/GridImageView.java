/*
 * A composite view that inflates a layout with a catalog label, a title label and a recycler list,
 * and shows a list of thumbnail entries through a GridImageAdapter. In mode 1 a blank ThumbInfo is
 * kept as the last entry: additions are inserted before it, and clearing puts it back. Each edit
 * to the entries notifies the adapter and then resizes the view to its measured content height.
 * Calling setMode clears every entry, so it must come before adding items.
 */
package com.veldafen.baselib.widget.gridimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.baselib.R;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.widget.gridimage.adapter.GridImageAdapter;
import com.veldafen.baselib.widget.pulltorefrsh.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格控件封装
 * <p>
 * 模式为 1 时列表最后一项为占位图片，新条目插入在占位图片之前
 */
public class GridImageView extends FrameLayout {

    private TextView catalogView;
    private TextView titleView;
    private RecyclerListView listView;

    private GridImageAdapter adapter;
    /**
     * Entries handed to the adapter; in mode 1 the final element is the placeholder.
     */
    private List<ThumbInfo> items = new ArrayList<>();
    /**
     * Defaults to 2; only the value 1 is ever tested, so any other value behaves as the plain
     * mode.
     */
    private int mode = 2;
    private String title;
    private String catalog;

    public GridImageView(Context context) {
        super(context);
        initView(context);
        addPlaceholder();
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView uses catalog, title and mode to
        // configure the adapter and the labels.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GridImageView);
        catalog = array.getString(R.styleable.GridImageView_catalog);
        title = array.getString(R.styleable.GridImageView_title);
        mode = array.getInt(R.styleable.GridImageView_mode, 2);
        array.recycle();

        initView(context);
        addPlaceholder();
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_grid_image, this);
        catalogView = findViewById(R.id.tv_catalog);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.mRecyclerListView);

        adapter = new GridImageAdapter(context, this);
        // The adapter's flag is fixed here from the mode at construction; setMode updates it
        // later.
        adapter.placeholderMode = (mode == 1);
        adapter.setNewData(items);
        listView.setListDivider(false);
        listView.setAdapter(adapter);


        // A null or empty catalog hides the label instead of showing blank text.
        if (!TextUtils.isEmpty(catalog)) {
            setCatalog(catalog);
        } else {
            hideCatalog();
        }

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            hideTitle();
        }
    }

    private void hideCatalog() {
        catalogView.setVisibility(View.GONE);
    }

    private void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * 向列表视图中添加占位图片
     */
    private void addPlaceholder() {
        if (mode == 1) { //最后一张显示占位图片
            // A blank entry serves as the placeholder.
            items.add(new ThumbInfo());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按测量结果调整控件高度
     */
    public final void adjustHeight() {
        if (getLayoutParams() != null) {
            // Both specs of 0 mean UNSPECIFIED, so the view measures its full content height. The
            // value only reaches the layout params, and it is skipped when the view has none yet.
            measure(0, 0);
            getLayoutParams().height = getMeasuredHeight();
        }
    }

    /**
     * 向列表中添加新条目
     *
     * @param item 条目信息
     */
    public final void addItem(ThumbInfo item) {
        if (mode == 1) {
            // Inserting at size - 1 keeps the placeholder last; with two images plus the
            // placeholder, the new item goes to index 2.
            items.add(items.size() - 1, item);
        } else {
            items.add(item);
        }
        adapter.notifyDataSetChanged();
        adjustHeight();
    }

    public final void addItems(List<ThumbInfo> items) {
        if (mode == 1) {
            // Same insertion point as addItem, so the whole batch lands before the placeholder.
            this.items.addAll(this.items.size() - 1, items);
        } else {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        adjustHeight();
    }

    public final void clearItems() {
        items.clear();
        // Clearing also removes the placeholder, so it is re-added to keep mode 1 consistent.
        if (mode == 1) {
            items.add(new ThumbInfo());
        }
        adapter.notifyDataSetChanged();
        adjustHeight();
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    /**
     * 获取列表中所有条目的文件路径，以逗号分隔
     */
    public String getFilePaths() {
        StringBuilder paths = new StringBuilder();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ThumbInfo item = items.get(i);

            String filePath = item.getPath();
            // Entries with a null or empty path are skipped, so they add nothing to the result.
            if (!TextUtils.isEmpty(filePath)) {
                paths.append(filePath);
                paths.append(",");
            }
        }

        // Drops the trailing comma, turning "a.jpg,b.jpg," into "a.jpg,b.jpg". With no paths, the
        // builder stays empty and nothing is removed.
        if (paths.lastIndexOf(",") > 0) {
            paths.deleteCharAt(paths.length() - 1);
        }

        return paths.toString().trim();
    }

    public void setCatalog(int resId) {
        catalogView.setText(resId);
        catalogView.setVisibility(View.VISIBLE);
    }

    public void setCatalog(String value) {
        catalogView.setText(value);
        catalogView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置列表视图的模式
     *
     * @param mode 显示模式，1：列表最后一项显示占位图片
     */
    public void setMode(int mode) {
        this.mode = mode;
        adapter.placeholderMode = (mode == 1);
        // Switching mode discards all current entries; in mode 1 it also leaves a fresh
        // placeholder.
        clearItems();
    }

    public void setOnAddItemClickListener(ImageItemView.OnAddItemClickListener listener) {
        adapter.addItemListener = listener;
    }

    public void setOnRemoveItemListener(GridImageAdapter.OnRemoveItemListener listener) {
        adapter.removeItemListener = listener;
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String value) {
        // Looks for an ASCII parenthesis first, then a full-width one.
        int start = value.indexOf("(");
        if (start < 0) {
            start = value.indexOf("（");
        }

        // For "Photos(max 9)", start is 6, so the text from "(" to the end turns yellow at 12dp. A
        // bracket at index 0 leaves the whole title plain.
        if (start > 0) {
            SpannableString span = new SpannableString(value);
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.yellow)),
                    start, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(12, true), start, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(span);
        } else {
            titleView.setText(value);
        }
        titleView.setVisibility(View.VISIBLE);
    }
}
