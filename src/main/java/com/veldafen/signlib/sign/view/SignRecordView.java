/*
 * Inflates one sign-record row into this FrameLayout: a timeline made of a line before, a point
 * and a line after, plus time and address text. The parts are exposed as public fields for callers
 * to fill.
 */
package com.veldafen.signlib.sign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.signlib.R;
import com.veldafen.signlib.data.SignInfo;

public class SignRecordView extends FrameLayout {

    public TextView timeView;
    public TextView addressView;
    public View preLine;
    public View pointView;
    public View posLine;

    /**
     * Never set here; it holds whatever record a caller ties to this row.
     */
    public SignInfo signInfo;

    public SignRecordView(Context context) {
        super(context);
        initView(context);
    }

    public SignRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared by both constructors. The lookups run after inflate, so an id missing from the layout
     * leaves its field null.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_sign_record, this);
        preLine = findViewById(R.id.pre_line);
        pointView = findViewById(R.id.point_view);
        posLine = findViewById(R.id.pos_line);
        timeView = findViewById(R.id.tv_time);
        addressView = findViewById(R.id.tv_address);
    }
}
