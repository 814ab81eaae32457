package com.veldafen.baselib.widget.picker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * 选择器点击事件监听器
 */
public interface OnPickerSubmitListener extends OnTimeSelectListener {

    /**
     * 选择器取消按钮点击事件
     */
    void onSubmit();
}
