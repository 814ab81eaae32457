/*
 * Drives a ViewPager that advances one page on a timer and scrolls between pages more slowly. The
 * constructor uses reflection to swap ViewPager's private mScroller field for a BannerScroller
 * with duration 1000; if the field cannot be found or set, the stack trace is printed and the
 * default scroller stays. scheduleSwitch posts message 0 to SwitchHandler after switchDelay, and
 * each handled message moves to the next page and calls scheduleSwitch again, so the timer keeps
 * itself going. A touch down or move cancels the pending message while attached is true, and an up
 * or cancel restarts it; the owning BannerView sets attached.
 */
package com.veldafen.homelib.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoSwitchViewPager extends ViewPager {
    private final long defaultDelay = 2000;
    /**
     * Package-visible so BannerView can set it on attach and detach; touches only pause the timer
     * while it is true.
     */
    boolean attached = false;
    /**
     * Milliseconds between automatic page changes, read each time scheduleSwitch posts, so
     * setAutoSwitchDelay does not change a message that is already pending.
     */
    private long switchDelay = 2000;
    private boolean touchPaused = false;

    /**
     * Holds the pager through a WeakReference, so a pending delayed message does not by itself
     * keep the pager reachable.
     */
    final SwitchHandler handler = new SwitchHandler(this);

    public AutoSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Swap in a scroller with a longer page switch duration
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            BannerScroller scroller = new BannerScroller(getContext());
            scroller.duration = 1000;
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    final void scheduleSwitch() {
        // Removing message 0 first keeps at most one switch pending, so repeated calls restart the
        // countdown instead of stacking page changes.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, switchDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (
                ev.getAction() == MotionEvent.ACTION_DOWN ||
                    ev.getAction() == MotionEvent.ACTION_MOVE
        ) {
            if (attached) {
                touchPaused = true;
                handler.removeMessages(0);
            }
        } else if (
                ev.getAction() == MotionEvent.ACTION_UP ||
                    ev.getAction() == MotionEvent.ACTION_CANCEL
        ) {
            if (touchPaused) {
                scheduleSwitch();
            }
        }
        // The event still reaches ViewPager, so manual swiping works while the timer is paused.
        return super.onTouchEvent(ev);
    }

    public void setAutoSwitchDelay(long delay) {
        switchDelay = delay;
    }

    static final class SwitchHandler extends Handler {
        private final WeakReference<AutoSwitchViewPager> pagerRef;

        SwitchHandler(AutoSwitchViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoSwitchViewPager pager = pagerRef.get();
            if (msg.what == 0 && pager != null) {
                PagerAdapter adapter = pager.getAdapter();
                int position = pager.getCurrentItem();
                if (adapter != null) {
                    final int totalCount = adapter.getCount();
                    if (totalCount > 1) {
                        // Wraps to 0 after the last index. With a LoopPagerAdapter of 3 pages getCount()
                        // is 5, so position 3 advances to the extra page 4.
                        pager.setCurrentItem(position + 1 >= totalCount ? 0 : position + 1, true);
                    }
                }
                // Rescheduled even with no adapter or a single page, so the timer keeps running
                // until the view detaches and removes the message.
                pager.scheduleSwitch();
            }
        }
    }

}
