/*
 * Stops an enclosing scroll view from taking over a touch gesture until the finger lifts, so the
 * touched view receives the whole drag.
 */
package com.veldafen.tasklib.task.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public final class ScrollTouchListener implements View.OnTouchListener {
    final TaskMapView taskMapView;
    final ScrollView scrollView;

    public ScrollTouchListener(TaskMapView taskMapView, ScrollView scrollView) {
        this.taskMapView = taskMapView;
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
