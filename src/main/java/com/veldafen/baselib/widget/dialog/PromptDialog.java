/*
 * Shows a non-cancelable prompt from a fixed layout; the constructor looks up its title, message,
 * checkbox and two buttons. layoutMode chooses which parts are shown. The setters fill in texts
 * and listeners and return the dialog for chaining. Either button closes the dialog before calling
 * its listener. The checkbox is a TextView whose selected state is flipped on each click and read
 * through isChecked.
 */
package com.veldafen.baselib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldafen.baselib.R;

/**
 * 交互弹窗
 */
public final class PromptDialog extends Dialog {

    private int layoutMode = 0;

    /**
     * 标题
     */
    protected TextView titleView;

    protected TextView messageView;

    protected TextView checkView;

    protected TextView negativeView;

    protected TextView positiveView;

    /**
     * These fields are public, so callers can assign listeners directly instead of through the
     * setters.
     */
    public NegativeListener negativeListener;
    public PositiveListener positiveListener;

    public PromptDialog(Context context) {
        this(context, 0);
    }

    /**
     * 创建指定模式的dialog
     */
    public PromptDialog(Context context, int layoutMode) {
        super(context, R.style.PromptDialog);
        this.layoutMode = layoutMode;
        // The back key and outside taps do not close the dialog, so the two buttons are the way
        // out that is set up here.
        setCancelable(false);
        setContentView(R.layout.layout_promp_dialog);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        checkView = findViewById(R.id.tv_check);
        negativeView = findViewById(R.id.tv_negative);
        positiveView = findViewById(R.id.tv_positive);
        // Mode 1 hides the negative button, 2 shows the checkbox, and 3 does both; 0 and any other
        // value keep the visibility set by the layout.
        switch (layoutMode) {
            case 2:
                // 带复选框模式(双按钮)
                checkView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 单按钮模式
                negativeView.setVisibility(View.GONE);
                break;
            case 3:
                // 带复选框模式(单按钮)
                negativeView.setVisibility(View.GONE);
                checkView.setVisibility(View.VISIBLE);
                break;
        }
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state stands in for a check mark, and each tap flips it.
                boolean selected = !checkView.isSelected();
                checkView.setSelected(selected);
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; with no listener set, the
                // button just closes it.
                dismiss();
                if (null != negativeListener) {
                    negativeListener.onNegative();
                }
            }
        });
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != positiveListener) {
                    positiveListener.onPositive();
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public PromptDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /**
     * 设置正文信息
     */
    public PromptDialog setMessageText(String text) {
        messageView.setText(text);
        return this;
    }

    /**
     * 左对齐设置正文
     */
    public PromptDialog alignMessageLeft() {
        messageView.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * 设置复选框文字
     */
    public PromptDialog setCheckText(String text) {
        checkView.setText(text);
        return this;
    }

    /**
     * 获取复选框选中状态
     */
    public boolean isChecked() {
        // Returns false when the checkbox view was not found in the layout.
        return null != checkView && checkView.isSelected();
    }

    /**
     * 设置取消监听
     */
    public PromptDialog setNegativeButton(String text, NegativeListener listener) {
        negativeView.setText(text);
        // Replaces any earlier listener; passing null leaves a button that only closes the dialog.
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置确认监听
     */
    public PromptDialog setPositiveButton(String text, PositiveListener listener) {
        positiveView.setText(text);
        this.positiveListener = listener;
        return this;
    }


    public interface NegativeListener {

        void onNegative();
    }

    public interface PositiveListener {

        void onPositive();
    }
}
