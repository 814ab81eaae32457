package com.veldafen.baselib.widget.picker;

import android.content.Context;

import com.bigkoo.pickerview.d.g;

/**
 * Picker Builder
 */
public final class PickerOptionsBuilder {

    com.bigkoo.pickerview.c.a_2 options;

    /**
     * Picker Builder 初始化（context 上下文，listener 点击事件监听器）
     */
    public PickerOptionsBuilder(Context context, g listener) {
        options = new com.bigkoo.pickerview.c.a_2(2);
        options.Q = context;
        options.b = listener;
    }
}
