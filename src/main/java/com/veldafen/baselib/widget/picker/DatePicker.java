/*
 * Wraps a time picker from the picker library. show builds a PickerView once from the title, the
 * button texts, the initial time and the column flags, then displays it on each call. Picker
 * events reach the DatePickerCallback: a submit reports the chosen time through onTimeSelected.
 * The cancel button reaches onConfirm through OnPickerSubmitListener.onSubmit. Dismissal reports
 * onCancel. Fields such as time and text are read only when the picker is first built.
 */
package com.veldafen.baselib.widget.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.listener.OnDismissListener;

import com.veldafen.baselib.utils.DensityUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器
 */
public final class DatePicker {
    private String title;

    private String subtitle;

    /**
     * Used as the cancel button's label when non-empty.
     */
    public String text;

    private PickerView pickerView;


    private Context context;

    /**
     * Both constructors set this to true, so the column flags below are applied.
     */
    private boolean fieldsEnabled;

    /**
     * 初始化时间，为 0 时不设置
     */
    public long time;

    DatePickerCallback listener;

    public interface DatePickerCallback {

        /**
         * 选择时间回调
         *
         * @param time 时间戳，精确到毫秒
         */
        void onTimeSelected(long time);

        /**
         * 选择器关闭回调
         */
        void onCancel();

        /**
         * 点击取消按钮回调
         */
        void onConfirm();
    }

    /**
     * 构造函数
     */
    public DatePicker(Context context, DatePickerCallback listener) {
        this.context = context;
        fieldsEnabled = true;
        this.listener = listener;
    }

    /**
     * 构造函数
     */
    public DatePicker(Context context, String title, DatePickerCallback listener) {
        this.context = context;
        this.title = title;
        fieldsEnabled = true;
        this.listener = listener;
    }

    /**
     * 展示日期选择器
     */
    public final void show() {
        // When the context is an Activity, the soft keyboard is hidden first so it does not cover
        // the picker.
        if (context instanceof Activity) {
            DensityUtils.hideSoftInput((Activity) context);
        }
        // The picker is built only once; later changes to title, text or time do not reach a
        // picker that already exists.
        if (pickerView == null) {
            PickerOptionsBuilder builder;
            builder = new PickerOptionsBuilder(context, new OnPickerSubmitListener() {
                @Override
                public void onSubmit() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }

                @Override
                public void onTimeSelect(Date date, View v) {
                    if (listener != null) {
                        // Reports milliseconds since the epoch, taken from Date.getTime.
                        listener.onTimeSelected(date.getTime());
                    }
                }
            });
            if (!TextUtils.isEmpty(title)) {
                builder.options.textContentTitle = title;
            }
            if (!TextUtils.isEmpty(subtitle)) {
                // subtitle becomes the confirm button's label, not a second title line.
                builder.options.textContentConfirm = subtitle;
            }
            if (!TextUtils.isEmpty(text)) {
                builder.options.textContentCancel = text;
            }
            // A time of 0 means no initial time is set, so the picker's default date is left in
            // place.
            if (0 != time) {
                Calendar cld = Calendar.getInstance();
                cld.setTimeInMillis(time);
                builder.options.date = cld;
            }
            if (fieldsEnabled) {
                // There are six flags for the time columns; the last is turned off, leaving five
                // columns visible.
                boolean[] timeEnabled = {true, true, true, true, true, false};
                builder.options.type = timeEnabled;
            }
            builder.options.dividerColor = Color.BLACK;
            builder.options.textColorCenter = Color.BLACK;
            builder.options.textSizeContent = 16;

            pickerView = new PickerView(builder.options);
            // PickerView.onClick dismisses after either button, so onCancel can also follow
            // onTimeSelected or onConfirm.
            pickerView.setOnDismissListener(new OnDismissListener() {


                @Override
                public void onDismiss(Object o) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        pickerView.show();

    }
}
