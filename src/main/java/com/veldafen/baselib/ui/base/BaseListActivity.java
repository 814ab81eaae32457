/*
 * Base screen for a paged list: it shows layout_base_list with a pull-to-refresh list, optional
 * search-type tabs and an optional search menu. onCreate runs initData and then asks the list to
 * refresh. bindAdapter connects refresh and load-more to loadData and feeds the results into the
 * adapter. Search-type tabs act as a single-choice row. The search menu reports text on submit and
 * when the query is cleared. Later resumes refresh the list again unless refreshOnResume is false.
 */
package com.veldafen.baselib.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.R;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.widget.SearchTypeView;
import com.veldafen.baselib.widget.pulltorefrsh.PtrRecycleView;

import java.util.List;

/**
 * 适用于列表的页面
 */
public abstract class BaseListActivity<V extends MvpView, P extends BasePresenter<V>, E> extends BaseActivity<V, P> {

    protected LinearLayout contentLayout;

    public PtrRecycleView recycleView;

    public BaseQuickAdapter<E, BaseViewHolder> adapter;

    protected SearchView.SearchAutoComplete searchEditText;

    protected SearchView searchView;

    /**
     * Lets onResume skip the first resume, because onCreate has just started a refresh.
     */
    private boolean firstResume = true;

    /**
     * Subclasses set this to false to keep the list unchanged when returning to the screen.
     */
    protected boolean refreshOnResume = true;

    /**
     * Must return true for searchTypeLayout to be found and shown; addSearchType and
     * clearSearchTypeSelection depend on it.
     */
    protected boolean hasSearchType() {
        return false;
    }

    protected String getSearchHint() {
        return "";
    }

    /**
     * Return true to add the search action to the options menu.
     */
    protected boolean hasSearchMenu() {
        return false;
    }

    protected LinearLayout searchTypeLayout;

    /**
     * initData runs before autoRefresh, so whatever it sets up, such as bindAdapter, is in place
     * before the first refresh is requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_list);
        contentLayout = findViewById(R.id.layout_content);
        recycleView = findViewById(R.id.mPtrRecycleView);
        if (hasSearchType()) {
            searchTypeLayout = findViewById(R.id.layout_search_type);
            searchTypeLayout.setVisibility(View.VISIBLE);
        }

        if (requestLocationPermission()) {
            new Handler().postDelayed(() -> {
            }, 1000);
        }

        initData();
        recycleView.autoRefresh();
    }

    /**
     * searchTypeLayout is assigned only when hasSearchType is true, so this is meant for that
     * case.
     */
    public final void clearSearchTypeSelection() {
        if (searchTypeLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < searchTypeLayout.getChildCount(); i++) {
                searchTypeLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Inserts at index 0, so each new header goes above the list and above any header added
     * earlier.
     */
    protected final void addHeaderView(int res) {
        View header = LayoutInflater.from(this).inflate(res, null);
        contentLayout.addView(header, 0);
    }

    /**
     * Appends after the list, so footers appear in the order they are added.
     */
    protected final void addFooterView(int res) {
        View footer = LayoutInflater.from(this).inflate(res, null);
        contentLayout.addView(footer);
    }

    /**
     * Returns null when hasSearchType is false. Zero width with weight 1 splits the row equally,
     * e.g. three types each take a third of the width, all 46 dp tall.
     */
    public final SearchTypeView addSearchType(String text, BasePagerActivity.OnSearchTypeClickListener listener) {
        if (hasSearchType()) {
            SearchTypeView typeView = new SearchTypeView(BaseListActivity.this, text);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) DensityUtils.dp2px(BaseListActivity.this, 46));
            lp.weight = 1;
            typeView.setLayoutParams(lp);
            typeView.setLinearVisible(false);
            typeView.setOnClickListener(v -> {
                clearSearchTypeSelection();
                // The clear above has already unselected v, so this is always true: a tapped type
                // always ends up selected and the others cleared.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                if (listener != null) {
                    listener.onSearchTypeClick((SearchTypeView) v);
                }
            });
            searchTypeLayout.addView(typeView);
            return typeView;
        }
        return null;
    }

    public abstract void loadData(int page, int pageSize);


    protected void onSearchTextChanged(String query) {

    }

    protected void onAdapterItem(BaseQuickAdapter adapter, int position) {

    }

    @Override
    protected final void onLocationPermissionResult(boolean haveLocationPermission) {

    }

    /**
     * Both refresh and load-more pass the view's from and to values straight into loadData's page
     * and pageSize. New data replaces the adapter's contents, while more data is appended.
     */
    public final void bindAdapter(BaseQuickAdapter<E, BaseViewHolder> adapter) {
        this.adapter = adapter;
        recycleView.setAdapter(this.adapter);
        recycleView.setRecycleListener(new PtrRecycleView.RecycleListener() {
            @Override
            public void onRefresh(int from, int to) {
                loadData(from, to);
            }

            @Override
            public void onLoadMore(int from, int to) {
                loadData(from, to);
            }

            @Override
            public void onAdapterItem(BaseQuickAdapter adapter, int p) {
                BaseListActivity.this.onAdapterItem(adapter, p);
            }

            @Override
            public void onNewData(List data) {
                BaseListActivity.this.adapter.setNewData(data);
            }

            @Override
            public void onMoreData(List data) {
                BaseListActivity.this.adapter.addData(data);
            }
        });
    }

    public abstract void initData();

    /**
     * With hasSearchMenu false the menu is left to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasSearchMenu()) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            MenuItem item = menu.findItem(R.id.menu_search);
            searchView = (SearchView) item.getActionView();

            ImageView searchButton = searchView.findViewById(R.id.search_button);
            searchButton.setImageResource(R.drawable.ic_search_white);

            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.ic_close);

            searchEditText = searchView.findViewById(R.id.search_src_text);
            searchEditText.setBackgroundResource(R.drawable.shape_white_round);
            searchEditText.setTextColor(getResources().getColor(R.color.text_color));
            searchEditText.setTextSize(14);
            searchEditText.setHint(getSearchHint());

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    onSearchTextChanged(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Only a cleared query is reported while typing, so a search on typed text
                    // waits for submit and clearing the field resets the results.
                    if (TextUtils.isEmpty(newText)) {
                        onSearchTextChanged(newText);
                    }
                    return false;
                }
            });

            // The title is hidden while the search field is expanded, to make room for it.
            searchView.setOnSearchClickListener(v -> hideTitle());

            // Restores the title and reports an empty query only if text was entered. Returning
            // false lets SearchView go on with its usual collapse.
            searchView.setOnCloseListener(() -> {
                showTitle();
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    onSearchTextChanged("");
                }
                return false;
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Resumes after the first refresh the list again when refreshOnResume is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            if (refreshOnResume) {
                recycleView.autoRefresh();
            }
        }
    }
}
