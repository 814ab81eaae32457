/*
 * Collects a new time-off request: a type from a four-item dialog, start and end times from date
 * pickers, and a typed reason. The choices live in timeOffType, startTime and endTime, where 0
 * means not chosen yet. The commit button validates them in a fixed order and only then hands them
 * to the presenter. showSuccess closes this screen and opens the user's own time-off list, which
 * the history menu item also opens.
 */
package com.veldafen.signlib.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.picker.DatePicker;
import com.veldafen.signlib.R;
import com.veldafen.signlib.sign.contract.TimeOffSubmitContract;
import com.veldafen.signlib.sign.presenter.TimeOffSubmitPresenter;

@Route(path = "/sign/WantTakeTimeOffActivity")
public class WantTakeTimeOffActivity extends BaseActivity implements TimeOffSubmitContract.View2 {

    LinearView typeView;
    LinearView startTimeView;
    LinearView endTimeView;
    private LinearView reasonView;

    /**
     * Stays 0 until a type is picked; the dialog then stores position plus one, so values run from
     * 1 to 4.
     */
    int timeOffType;
    /**
     * Picker time values for the chosen start and end, where 0 marks an unset field; the commit
     * checks rely on that.
     */
    long startTime;
    long endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_take_time_off);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        typeView = findViewById(R.id.linear_time_off_type);
        startTimeView = findViewById(R.id.linear_time_off_start_time);
        endTimeView = findViewById(R.id.linear_time_off_end_time);
        reasonView = findViewById(R.id.linear_time_off_reason);
        typeView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sign_menu_take_time_off, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_history) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/TimeOffListActivity")
                    .withBoolean("isCheck", false)
                    .navigation();
        }
        // super still runs for every item, including the history one.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TimeOffSubmitPresenter();
    }

    @Override
    public final void showSuccess() {
        showToast(R.string.apply_success);
        // The list is opened after finish, and isCheck false selects the user's own records rather
        // than those waiting for a check.
        finish();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/TimeOffListActivity")
                .withBoolean("isCheck", false)
                .navigation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_commit) {
            String reason = reasonView.getText();
            // The checks stop at the first failure and show one toast, in this order: type, start,
            // end, time order, then reason. For example, a start of 10:00 with an end of 09:00, or
            // two equal times, fails the endTime <= startTime test, so the end must be strictly
            // later.
            if (timeOffType == 0) {
                showToast(R.string.sign_please_choose_time_off_type);
            } else if (startTime == 0) {
                showToast(R.string.please_choose_time_off_start_time);
            } else if (endTime == 0) {
                showToast(R.string.please_choose_time_off_end_time);
            } else if (endTime <= startTime) {
                showToast(R.string.time_off_end_time_need_early_than_start_time);
            } else if (TextUtils.isEmpty(reason)) {
                showToast(R.string.please_input_time_off_reason);
            } else {
                ((TimeOffSubmitContract.Presenter) presenter).takeTimeOff(startTime, endTime, timeOffType, reason);
            }
        } else if (id == R.id.linear_time_off_type) {
            // The dialog position indexes this array for the label, and position + 1 becomes the
            // type code, which keeps 0 free to mean unset.
            final String[] types = {"外出", "下乡", "用车", "加班"};
            DialogUtils.showStringArrayDialog(WantTakeTimeOffActivity.this, types, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    typeView.setText(types[position]);
                    timeOffType = position + 1;
                }
            });
        } else if (id == R.id.linear_time_off_start_time || id == R.id.linear_time_off_end_time) {
            // 时间选择弹框初始时间，如该项已选择，则以已选择的时间为初始时间
            long initTime = DensityUtils.getCurrentTime(WantTakeTimeOffActivity.this);
            // A picker that is reopened starts from its earlier choice; otherwise it starts at the
            // current time.
            if (id == R.id.linear_time_off_start_time && startTime != 0) {
                initTime = startTime;
            } else if (id == R.id.linear_time_off_end_time && endTime != 0) {
                initTime = endTime;
            }
            // 标题
            String title = null;
            if (id == R.id.linear_time_off_start_time) {
                title = getString(R.string.please_choose_time_off_start_time);
            } else if (id == R.id.linear_time_off_end_time) {
                title = getString(R.string.please_choose_time_off_end_time);
            }
            // The callback reads the same id to decide which row and field to update, so one
            // picker serves both times.
            DatePicker datePicker = new DatePicker(WantTakeTimeOffActivity.this, title, new DatePicker.DatePickerCallback() {
                @Override
                public void onTimeSelected(long time) {
                    String timeString = DateUtils.formatMillisWithPattern(time, "yyyy-MM-dd HH:mm");
                    // Each selection updates the label and the stored value together, so the
                    // commit checks see what the user sees.
                    if (id == R.id.linear_time_off_start_time) {
                        startTimeView.setText(timeString);
                        startTime = time;
                    } else if (id == R.id.linear_time_off_end_time) {
                        endTimeView.setText(timeString);
                        endTime = time;
                    }
                }

                // Confirm and cancel add nothing, and all state changes happen in onTimeSelected.
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            // The initial time is set before show so that the picker opens on it.
            datePicker.time = initTime;
            datePicker.show();
        }
    }
}
