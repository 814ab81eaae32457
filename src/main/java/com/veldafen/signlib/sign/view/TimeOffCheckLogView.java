/*
 * Inflates one approval-log row into this FrameLayout and exposes its checker, time and remark
 * text and its timeline lines as public fields. The Context it was built with is kept in a public
 * field.
 */
package com.veldafen.signlib.sign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.signlib.R;

public class TimeOffCheckLogView extends FrameLayout {

    public Context context;
    public TextView checkerView;
    public TextView timeView;
    public TextView remarkView;
    public View preLine;
    /**
     * Private, unlike the other timeline parts, so callers cannot reach the point view.
     */
    private View pointView;
    public View posLine;

    public TimeOffCheckLogView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TimeOffCheckLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Runs from both constructors after context is stored; findViewById finds the children only
     * because inflate has already added the layout to this view.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_time_off_log, this);
        preLine = findViewById(R.id.pre_line);
        pointView = findViewById(R.id.point_view);
        posLine = findViewById(R.id.pos_line);
        checkerView = findViewById(R.id.tv_checker);
        timeView = findViewById(R.id.tv_time);
        remarkView = findViewById(R.id.tv_remark);
    }
}
