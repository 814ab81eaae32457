package com.veldafen.baselib.widget.picker;

import android.view.View;

/**
 * 选择器
 */
public final class PickerView extends com.bigkoo.pickerview.f.c_2 {

    /**
     * Picker View 初始化（options 选择器配置选项）
     */
    public PickerView(com.bigkoo.pickerview.c.a_2 options) {
        super(options);
    }

    /**
     * 选择器点击事件
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            i();
        } else if (tag.equals("cancel")) {
            // The "cancel" tag calls onSubmit, and only when the options listener is an
            // OnPickerSubmitListener.
            if (c.b instanceof OnPickerSubmitListener) {
                OnPickerSubmitListener listener = (OnPickerSubmitListener) c.b;
                listener.onSubmit();
            }
        }
        e();
    }
}
