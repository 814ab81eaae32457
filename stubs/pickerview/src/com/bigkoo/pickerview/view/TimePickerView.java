// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView) TimePickerView: one NumberPicker each
// for the year, month, day, hours, minutes and seconds that PickerOptions.type turns on.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[6];

    /**
     * Unlike the library's TimePickerView, which applies textSizeContent, textColorCenter and
     * dividerColor from PickerOptions to its wheels, this stub's constructor never sets the
     * pickers' text size or colours.
     */
    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews(this);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = addPicker();
            String label = LABELS[i];
            picker.setFormatter(value -> value + label);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = picker;
        }
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) -> updateDays();
        pickers[0].setOnValueChangedListener(monthLength);
        pickers[1].setOnValueChangedListener(monthLength);
        updateDays();
    }

    /** Keeps the day column within the chosen month. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        } else if (tag.equals(TAG_CANCEL)) {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
        }
        dismiss();
    }

    /** Hands the selected time to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            updateDays();
            Calendar selected = Calendar.getInstance();
            selected.clear();
            for (int i = 0; i < 6; i++) {
                selected.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
        }
    }
}
