/*
 * A FrameLayout that inflates a text label with a right-hand icon and an extra view whose
 * visibility can be toggled. The XML constructor reads the text, the icon and that visibility from
 * attributes, while the code constructors take only the text and use the default icon with the
 * extra view hidden. Both paths end in initView, which applies the stored values.
 */
package com.veldafen.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.baselib.R;
import com.veldafen.baselib.utils.DensityUtils;

public class SearchTypeView extends FrameLayout {
    private FrameLayout container;
    private TextView searchTextView;
    private String searchType;
    private int searchIcon;
    private View linearView;
    private boolean showLinear;

    public SearchTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchTypeView);
        searchType = typedArray.getString(R.styleable.SearchTypeView_search_type);
        // Falls back to the same default drawable that the code constructors use.
        searchIcon = typedArray.getResourceId(R.styleable.SearchTypeView_search_icon, R.drawable.selector_up_down_arrow);
        showLinear = typedArray.getBoolean(R.styleable.SearchTypeView_show_linear, false);
        typedArray.recycle();
        initView(context);
    }

    public SearchTypeView(Context context, String searchType) {
        this(context, searchType, R.drawable.selector_up_down_arrow);
    }

    private SearchTypeView(Context context, String searchType, int searchIcon) {
        super(context);
        this.searchType = searchType;
        this.searchIcon = searchIcon;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_search_type, this);
        container = (FrameLayout) findViewById(R.id.layout_search_type);
        searchTextView = (TextView) findViewById(R.id.tv_search_type);
        linearView = findViewById(R.id.linear);
        setSearchText(searchType);
        setSearchIcon(searchIcon);
        setLinearVisible(showLinear);
    }

    public final void setLinearVisible(boolean visible) {
        // Requires initView to have run, since linearView is not null-checked.
        linearView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchIcon(int searchIcon) {
        // An icon id of 0 leaves the current icon; an unknown nonzero id makes getDrawable throw.
        // The padding between text and icon is 5 dp converted to pixels.
        if (searchTextView != null && searchIcon != 0) {
            Drawable drawable = getResources().getDrawable(searchIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchTextView.setCompoundDrawablePadding((int) DensityUtils.dp2px(getContext(), 5));
            searchTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setSearchText(String searchType) {
        if (searchTextView != null && searchType != null) {
            searchTextView.setText(searchType);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (searchTextView != null) {
            searchTextView.setSelected(selected);
        }
    }
}
