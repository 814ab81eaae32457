/*
 * FrameLayout around a ViewPager2 and an optional CircleIndicator. A page-change callback keeps
 * the indicator's dot on the current page, and a self-reposting Runnable advances the pages while
 * the view is attached. The started flag lets a reattached banner resume. setAdapter must come
 * before setOnBannerListener and setDatas, because both call the adapter directly.
 */
package com.veldafen.baselib.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.veldafen.baselib.widget.banner.adapter.BannerAdapter;
import com.veldafen.baselib.widget.banner.indicator.CircleIndicator;
import com.veldafen.baselib.widget.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Pages of items that turn by themselves every few seconds once started, and go back to the first
 * after the last; optionally with a dot indicator at the bottom.
 */
public class Banner<T, BA extends BannerAdapter<T>> extends FrameLayout {
    /**
     * Delay between turns, and before the first turn after start.
     */
    private static final long TURN_MILLIS = 3000;
    private final ViewPager2 viewPager;
    private BA adapter;
    private CircleIndicator indicator;
    private boolean started;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // With 3 items on page 2, next is (2+1) % 3 = 0. Smooth scrolling is off for the
                // wrap to 0, so the pager jumps back instead of sliding through every page.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            // The task reposts even with one item or none, so turning begins once more pages
            // arrive.
            postDelayed(this, TURN_MILLIS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The callback also covers swipes and setDatas' jump to 0.
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
            }
        });
    }

    public Banner<T, BA> setAdapter(BA adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        return this;
    }

    public Banner<T, BA> setIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        // Added after the pager, so it is drawn on top, centred at the bottom and 8 dp up (16 px
        // at density 2).
        addView(indicator, params);
        return this;
    }

    public Banner<T, BA> setOnBannerListener(OnBannerListener listener) {
        // Goes straight to the adapter, so it throws NullPointerException if setAdapter has not
        // run.
        adapter.setOnBannerListener(listener);
        return this;
    }

    /** ViewPager2.ORIENTATION_HORIZONTAL (0) or ORIENTATION_VERTICAL (1). */
    public Banner<T, BA> setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    public Banner<T, BA> setPageTransformer(ViewPager2.PageTransformer transformer) {
        viewPager.setPageTransformer(transformer);
        return this;
    }

    /** Starts turning the pages. */
    public Banner<T, BA> start() {
        started = true;
        // Removing first keeps repeated start calls from queuing several tasks, which would turn
        // the pages faster.
        removeCallbacks(turnTask);
        postDelayed(turnTask, TURN_MILLIS);
        return this;
    }

    /** Shows the items from the first page; with start the pages start turning too. */
    public void setDatas(List<T> datas, boolean start) {
        adapter.setDatas(datas);
        // Jumps to the first page without animation.
        viewPager.setCurrentItem(0, false);
        if (indicator != null) {
            // The dot count follows the adapter's count after the new data is set.
            indicator.setCount(adapter.getItemCount());
            indicator.setCurrent(0);
        }
        if (start) {
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if start ran earlier, and the first turn again waits the full delay.
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turning while off-screen; started stays true, so reattaching resumes it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
