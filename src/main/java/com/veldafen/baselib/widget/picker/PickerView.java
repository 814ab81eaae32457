/*
 * A TimePickerView that handles a button click by the clicked view's String tag and then dismisses
 * the picker.
 */
package com.veldafen.baselib.widget.picker;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 选择器
 */
public final class PickerView extends TimePickerView {

    /**
     * Picker View 初始化（options 选择器配置选项）
     */
    public PickerView(PickerOptions options) {
        super(options);
    }

    /**
     * 选择器点击事件
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // "submit" hands the selection to the library's returnData. "cancel" calls onSubmit when
        // the listener implements OnPickerSubmitListener. Any other tag only dismisses. Each
        // clicked view must carry a String tag.
        if (tag.equals("submit")) {
            returnData();
        } else if (tag.equals("cancel")) {
            if (mPickerOptions.timeSelectListener instanceof OnPickerSubmitListener) {
                OnPickerSubmitListener listener = (OnPickerSubmitListener) mPickerOptions.timeSelectListener;
                listener.onSubmit();
            }
        }
        dismiss();
    }
}
