/*
 * Shows one home category as a grid of tiles. The constructor puts a title view in as the header
 * above the list and hands the HomeItemInfo list to the base adapter. convert turns each entry
 * into a coloured tile with its name and an unread-count badge. The header shares the RecyclerView
 * with the tiles, so it gets full-width grid layout params.
 */
package com.veldafen.homelib.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.view.HomeItemTitleView;
import com.veldafen.homelib.home.view.HomeItemView;

import java.util.List;

public class HomeCategoryAdapter extends BaseQuickAdapter {
    private int spanCount;
    private int columnCount;

    public HomeCategoryAdapter(Context context, String title, int spanCount, List<HomeItemInfo> data) {
        super(R.layout.item_home_item, data);
        this.spanCount = spanCount;
        // The column count is fixed at 2 here and is not taken from spanCount.
        this.columnCount = 2;
        HomeItemTitleView titleView = new HomeItemTitleView(context, title);
        titleView.titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(titleView);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        HomeItemInfo info = (HomeItemInfo) item;
        HomeItemView parent = helper.getView(R.id.homeItemView);


        int count = columnCount;
        if (info != null) {
            // Views are recycled, so the icon and both big texts are hidden first. Only the parts
            // this tile uses are shown again below.
            parent.icon.setVisibility(View.GONE);
            parent.bigNameText.setVisibility(View.GONE);
            parent.bigSubNameText.setVisibility(View.GONE);

            if (count >= 3) {
                float density = DensityUtils.getDensity(parent.context);
                // At three or more columns the tile height is fixed at 60 dp converted to pixels.
                // For example, a density of 3.0 gives 180 px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (60 * density));
                parent.bigItemLayout.setLayoutParams(layoutParams);
            }

            parent.bigItemLayout.setBackgroundResource(info.getBackGround());
            parent.bigItemLayout.setVisibility(View.VISIBLE);
            // The tile art is a plain colour, so the item's name is written on it.
            parent.bigNameText.setText(info.getName());
            parent.bigNameText.setVisibility(View.VISIBLE);
            // Counts from 1 to 99 show as digits, and anything above 99 shows "99+" (150 becomes
            // "99+"). Zero or less hides the badge and resets its text, so a recycled view keeps
            // no old count.
            if (info.getMessageNum() > 0) {
                parent.pointText.setVisibility(View.VISIBLE);
                if (info.getMessageNum() > 99) {
                    parent.pointText.setText("99+");
                } else {
                    parent.pointText.setText(String.valueOf(info.getMessageNum()));
                }
            } else {
                parent.pointText.setVisibility(View.GONE);
                parent.pointText.setText("0");
            }

            // The item's type is stored as the tile view's tag, so the type travels with the view.
            parent.setTag(info.getType());
        }
    }


}
