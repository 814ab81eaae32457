/*
 * Handles the date picker for TaskActivity's begin and end time chips, with isBeginTime choosing
 * which chip label and which filter method get the result. A chosen time is shown on the chip in a
 * short pattern but sent to the list with the year included. The clear action restores the chip's
 * default label and sends an empty string.
 */
package com.veldafen.tasklib.task;

import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.picker.DatePicker;
import com.veldafen.tasklib.R;

final class TaskDatePickerCallback implements DatePicker.DatePickerCallback {
    /**
     * Fixed per picker when it is opened: true for the begin-time chip, false for the end-time
     * chip.
     */
    final boolean isBeginTime;
    final TaskActivity activity;
    TaskDatePickerCallback(TaskActivity activity, boolean isBeginTime) {
        this.activity = activity;
        this.isBeginTime = isBeginTime;
    }

    // 清除已选时间
    @Override
    public void onConfirm() {
        if (isBeginTime) {
            activity.beginTimeView.setSearchText(activity.getString(R.string.begin_time));
            activity.filterBeginTime("");
        } else {
            activity.endTimeView.setSearchText(activity.getString(R.string.end_time));
            activity.filterEndTime("");
        }

    }

    @Override
    public void onTimeSelected(long timeMillis) {
        if (isBeginTime) {
            // The chip label leaves out the year to stay short, while the filter value keeps it.
            activity.beginTimeView.setSearchText(DateUtils.formatMillisWithPattern(timeMillis, "MM-dd HH:mm"));
            String begin = DateUtils.formatMillisWithPattern(timeMillis, "yyyy-MM-dd HH:mm");
            activity.filterBeginTime(begin);
        } else {
            activity.endTimeView.setSearchText(DateUtils.formatMillisWithPattern(timeMillis, "MM-dd HH:mm"));
            String end = DateUtils.formatMillisWithPattern(timeMillis, "yyyy-MM-dd HH:mm");
            activity.filterEndTime(end);

        }
    }

    @Override
    public void onCancel() {
        // Cancelling only removes the chip highlight and leaves the current filter as it was.
        activity.clearSearchTypeSelection();
    }
}
