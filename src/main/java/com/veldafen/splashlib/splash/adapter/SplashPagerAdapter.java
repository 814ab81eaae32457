/*
 * Backs a ViewPager with a list of page views built by the caller. Each page key is the View
 * itself, so pages are added and removed by list position and matched by reference.
 */
package com.veldafen.splashlib.splash.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * <pre>
 *     desc   : 欢迎页面适配器
 * </pre>
 */

public final class SplashPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * A null list is counted as zero pages by getCount.
     */
    private List<View> views;

    public SplashPagerAdapter(List<View> views) {
        this.views = views;
    }

    // 添加页面
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Returning the same view that was added is what lets isViewFromObject match by plain
        // reference.
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 页面数量
    @Override
    public final int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    // 移除页面
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
