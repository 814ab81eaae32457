/*
 * A LinearLayout that inflates a loading layout with a progress bar and a label into itself, and
 * shows the text from the loading_text XML attribute. Construction reads the attributes first and
 * inflates afterwards, so initView can apply the stored text.
 */
package com.veldafen.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldafen.baselib.R;

public class LoadingView extends LinearLayout {
    private Context context;

    private ProgressBar progressBar;
    private TextView loadingTextView;

    private String loadingText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void initView() {
        View view = inflate(context, R.layout.layout_loading_view, this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        loadingTextView = (TextView) view.findViewById(R.id.tv_loading);
        // 拦截点击，防止点击穿透到下层视图
        findViewById(R.id.layout_load).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A null or empty attribute leaves the text from the inflated layout in place.
        setLoadingText(loadingText);
    }

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
        initView();
    }

    /**
     * 读取属性值
     *
     */
    private void readAttributes(AttributeSet attrs) {
        // The TypedArray is recycled as soon as the value is read; a missing attribute yields
        // null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        loadingText = array.getString(R.styleable.LoadingView_loading_text);
        array.recycle();
    }

    /**
     * 设置 TextView 的文字
     *
     */
    public void setLoadingText(int textId) {
        // The resource id must exist; otherwise getString throws Resources.NotFoundException.
        setLoadingText(context.getString(textId));
    }

    /**
     * 设置 TextView 的文字
     *
     */
    public void setLoadingText(String text) {
        // Empty or null text is ignored rather than clearing the label, so the earlier text stays.
        if (!TextUtils.isEmpty(text)) {
            loadingTextView.setText(text);
        }
    }

}
