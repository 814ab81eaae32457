/*
 * Builds a screen of fragment pages with a tab bar, an optional row of search-type filters and an
 * optional search box in the options menu. onCreate inflates the layout and attaches a
 * FragmentListAdapter to the pager and tabs. It then calls initData and onAdapterReady so
 * subclasses can fill the adapter, and it hides the tab bar when fewer than two pages were added.
 * Search text reaches subclasses through onSearchTextChanged, and views added with addSearchType
 * act as a single-choice row. Headers and footers are inflated into the content layout.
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
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldafen.baselib.R;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.widget.SearchTypeView;

public abstract class BasePagerActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity<V, P> {

    public ViewPager viewPager;
    protected TabLayout tabLayout;
    protected TabLayout.Tab firstTab;
    protected TabLayout.Tab secondTab;
    protected FragmentListAdapter pagerAdapter;
    protected LinearLayout contentLayout;
    protected LinearLayout searchTypeLayout;
    protected SearchView searchView;
    protected SearchView.SearchAutoComplete searchEditText;

    protected abstract void onAdapterReady(FragmentListAdapter adapter);

    protected void onSearchTextChanged(String text) {
    }

    protected boolean isSearchEnabled() {
        return false;
    }

    public abstract void initData();

    /**
     * Declared final and empty, so location permission results are ignored on these screens and
     * subclasses cannot handle them.
     */
    @Override
    protected final void onLocationPermissionResult(boolean result) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pager);

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        tabLayout = (TabLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

        // The tab layout's first child is cast to LinearLayout so that a divider, inset by 10 dp,
        // is drawn between its child views.
        LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        layout.setDividerPadding((int) DensityUtils.dp2px(this, 10));

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // The adapter must be on the pager before setupWithViewPager, because the tabs are taken
        // from the pager's adapter. No auto refresh: the tabs added below are labelled by
        // subclasses, and a refresh on the adapter's change would rebuild them without labels.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        firstTab = tabLayout.newTab();
        secondTab = tabLayout.newTab();
        tabLayout.addTab(firstTab);
        tabLayout.addTab(secondTab);

        // The filter row is looked up and shown only when a subclass enables it; otherwise
        // searchTypeLayout stays null.
        if (isSearchTypeEnabled()) {
            searchTypeLayout = (LinearLayout) findViewById(R.id.layout_search_type);
            searchTypeLayout.setVisibility(View.VISIBLE);
        }

        if (requestLocationPermission()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
        }

        initData();
        onAdapterReady(pagerAdapter);

        // Checked after onAdapterReady, so the count includes the pages subclasses added: one page
        // hides the tab bar, and two or more show it.
        if (pagerAdapter.getCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu and all its listeners exist only when isSearchEnabled returns true;
        // otherwise searchView and searchEditText stay null.
        if (isSearchEnabled()) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
            searchView = (SearchView) searchMenuItem.getActionView();
            ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_button);
            searchIcon.setImageResource(R.drawable.ic_search_white);
            ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
            closeIcon.setImageResource(R.drawable.ic_close);
            searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchEditText.setBackgroundResource(R.drawable.shape_white_round);
            searchEditText.setTextColor(getResources().getColor(R.color.text_color));
            searchEditText.setTextSize(14);

            searchEditText.setHint(getSearchHint());
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    onSearchTextChanged(s);
                    // Returning false leaves the submit to SearchView's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // While typing, only an emptied field is passed on, so clearing the text
                    // resets the results but single keystrokes do not start a search.
                    if (TextUtils.isEmpty(s)) {
                        onSearchTextChanged(s);
                    }
                    return false;
                }
            });

            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTitle();
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    showTitle();
                    // Closing with text still in the field sends an empty query, so the subclass
                    // can drop its filter.
                    if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                        onSearchTextChanged("");
                    }
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected String getSearchHint() {
        return "";
    }

    /**
     * Index 0 places the header before every view already in the content layout, while footers are
     * appended at the end.
     */
    protected final void addHeaderView(int headerRes) {
        View view = LayoutInflater.from(this).inflate(headerRes, null);
        contentLayout.addView(view, 0);
    }

    protected final void addFooterView(int footerRes) {
        View view = LayoutInflater.from(this).inflate(footerRes, null);
        contentLayout.addView(view);
    }

    /**
     * Returns null and adds nothing when search types are disabled. Each item gets zero width with
     * weight 1, so items share the row equally, at 46 dp tall.
     */
    public final SearchTypeView addSearchType(int count, String name, final OnSearchTypeClickListener listener) {
        if (!isSearchTypeEnabled()) {
            return null;
        }

        SearchTypeView view = new SearchTypeView(this, name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) DensityUtils.dp2px(this, 46));
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        view.setLinearVisible(count != 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the row is visible, clearing first makes the toggle always select the
                // clicked item: the item was just deselected, so !false gives true, even when it
                // was already selected.
                clearSearchTypeSelection();
                v.setSelected(!v.isSelected());
                if (listener != null) {
                    listener.onSearchTypeClick((SearchTypeView) v);
                }
            }
        });
        searchTypeLayout.addView(view);

        return view;
    }

    /**
     * Needs searchEditText, which exists only after onCreateOptionsMenu has run with search
     * enabled.
     */
    public final void setSearchHint(String hint) {
        searchEditText.setHint(hint);
    }

    public final void clearSearchTypeSelection() {
        if (searchTypeLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < searchTypeLayout.getChildCount(); i++) {
                searchTypeLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    protected boolean isSearchTypeEnabled() {
        return false;
    }

    public interface OnSearchTypeClickListener {
        void onSearchTypeClick(SearchTypeView view);
    }
}
