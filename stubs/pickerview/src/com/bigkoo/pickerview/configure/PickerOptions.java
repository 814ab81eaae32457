// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView) PickerOptions: the settings the app
// sets, read by the stand-in pickers.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;

    /** options picker: the selected item of each column */
    public int option1, option2, option3;

    /** time picker: which of year, month, day, hours, minutes, seconds show */
    public boolean[] type = {true, true, true, false, false, false};
    /** the time first selected; now when null */
    public Calendar date;

    /** where the picker is added; the activity's decor view when null */
    public ViewGroup decorView;
    public Context context;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;

    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2a2a2a;
    /** kept for the callers; the plain pickers draw no divider of their own colour */
    public int dividerColor = 0xFFd5d5d5;

    /** buildType (TYPE_PICKER_OPTIONS or TYPE_PICKER_TIME) picks the library's layout; here each view builds its own. */
    public PickerOptions(int buildType) {
    }
}
