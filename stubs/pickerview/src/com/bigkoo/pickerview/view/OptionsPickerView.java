// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView) OptionsPickerView: up to three linked
// NumberPicker columns (the second lists the items under the first one's choice, the third under the second's).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews(this);
        for (int i = 0; i < 3; i++) {
            pickers[i] = addPicker();
            pickers[i].setWrapSelectorWheel(false);
        }
        pickers[0].setOnValueChangedListener((picker, oldVal, newVal) -> fill(1));
        pickers[1].setOnValueChangedListener((picker, oldVal, newVal) -> fill(2));
    }

    /** Items show by toString(); the second and third lists may be null for fewer columns. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        pickers[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (options1Items != null) {
            int[] selected = {option1, option2, option3};
            for (int i = 0; i < 3; i++) {
                fill(i);
                pickers[i].setValue(Math.max(0, Math.min(selected[i], pickers[i].getMaxValue())));
            }
        }
    }

    /** Refills one column from the choices to its left, keeping its index where it still fits; then the next one. */
    private void fill(int column) {
        int p1 = pickers[0].getValue(), p2 = pickers[1].getValue();
        List<?> items = column == 0 ? options1Items
                : column == 1 ? at(options2Items, p1)
                : options3Items == null ? null : at(at(options3Items, p1), p2);
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            // Items show only by String.valueOf; the library's wheel shows an item that implements
            // its IPickerViewData by getPickerViewText() instead.
            texts[i] = String.valueOf(items.get(i));
        }
        NumberPicker picker = pickers[column];
        int keep = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.min(keep, texts.length - 1));
        if (column < 2) {
            fill(column + 1);
        }
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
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

    /** Hands the selected index of each column to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(),
                    pickers[2].getValue(), clickView);
        }
    }
}
