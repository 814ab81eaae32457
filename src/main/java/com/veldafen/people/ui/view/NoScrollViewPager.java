/*
 * Provides a ViewPager whose swiping can be switched off. While noScroll is true, both touch
 * handlers return false, so the pager neither intercepts nor consumes touches and pages change
 * only through setCurrentItem. The scroll and setCurrentItem overrides just pass through to
 * ViewPager.
 */
package com.veldafen.people.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可设置是否滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so a pager inflated from layout ignores swipes until setNoScroll(false) is
     * called.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * @param nets True:不允许滚动，反之
     */
    public void setNoScroll(boolean nets) {
        noScroll = nets;
    }
}
