/*
 * Starts a time-type PickerOptions holding the context and the time-select listener. options is
 * package-private so that DatePicker, in the same package, fills in the rest before building a
 * PickerView.
 */
package com.veldafen.baselib.widget.picker;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Picker Builder
 */
public final class PickerOptionsBuilder {

    PickerOptions options;

    /**
     * Picker Builder 初始化（context 上下文，listener 点击事件监听器）
     */
    public PickerOptionsBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = context;
        options.timeSelectListener = listener;
    }
}
