/*
 * Shows one time-off request read-only and, in check mode, lets the user approve or reject it.
 * onCreate injects the route extras, builds the form and asks the presenter for the record by id,
 * and showTimeOffDetail then fills the form and rebuilds the check-log timeline. The pass and fail
 * buttons open the check screen for a result, and an OK result closes this screen. The isCheck
 * flag is set before anything reads it, and it decides both the title and whether the buttons are
 * shown.
 */
package com.veldafen.signlib.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.signlib.R;
import com.veldafen.signlib.data.TimeOffDetail;
import com.veldafen.signlib.data.TimeOffListBean;
import com.veldafen.signlib.sign.contract.TimeOffDetailContract;
import com.veldafen.signlib.sign.presenter.TimeOffDetailPresenter;
import com.veldafen.signlib.sign.view.TimeOffCheckLogView;

import java.util.List;

@Route(path = "/sign/TimeOffDetailActivity")
public class TimeOffDetailActivity extends BaseActivity implements TimeOffDetailContract.View2 {

    /**
     * These form rows hold the request's fields, and onCreate makes all five non-editable so they
     * only display values.
     */
    private LinearView applicantView;
    private LinearView timeOffTypeView;
    private LinearView startTimeView;
    private LinearView endTimeView;
    private LinearView reasonView;
    /**
     * Holds the check-log timeline; it is cleared before each rebuild and again on destroy.
     */
    private LinearLayout checkLogLayout;

    // 值参
    @Autowired
    public int timeOffId;
    @Autowired
    public boolean isCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_off_detail);
        // Injection must run before isCheck and timeOffId are read below; without the extras they
        // stay false and 0.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setToolbarTitleRes(isCheck ? R.string.check_take_time_off : R.string.time_off_detail);
        applicantView = findViewById(R.id.linear_applicant_name);
        timeOffTypeView = findViewById(R.id.linear_time_off_type);
        startTimeView = findViewById(R.id.linear_time_off_start_time);
        endTimeView = findViewById(R.id.linear_time_off_end_time);
        reasonView = findViewById(R.id.linear_time_off_reason);
        checkLogLayout = findViewById(R.id.layout_check_log);
        applicantView.editable = false;
        timeOffTypeView.editable = false;
        startTimeView.editable = false;
        endTimeView.editable = false;
        reasonView.editable = false;
        // The approve/reject area appears only in check mode.
        findViewById(R.id.check_layout).setVisibility(isCheck ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_pass).setOnClickListener(this);
        findViewById(R.id.btn_unpass).setOnClickListener(this);
        ((TimeOffDetailContract.Presenter) presenter).getTimeOffDetail(timeOffId);
    }

    @Override
    public final void showTimeOffDetail(TimeOffDetail timeOffDetail) {
        // A null sysSign leaves the form rows empty, but the check log is still rendered.
        TimeOffListBean sysSign = timeOffDetail.getSysSign();
        if (sysSign != null) {
            applicantView.setText(sysSign.getCreator());
            // Type 1, and any value not listed below, falls back to the egress label, while types
            // 2, 3 and 4 map to their own labels.
            int typeNameRes = R.string.time_off_type_egress;
            switch (sysSign.getType()) {
                case 2:
                    typeNameRes = R.string.time_off_type_countryside;
                    break;
                case 3:
                    typeNameRes = R.string.time_off_type_vehicle;
                    break;
                case 4:
                    typeNameRes = R.string.time_off_type_overtime;
                    break;
            }
            String typeName = getString(typeNameRes);
            timeOffTypeView.setText(typeName);
            startTimeView.setText(DateUtils.formatMillis(sysSign.getStartTime()));
            endTimeView.setText(DateUtils.formatMillis(sysSign.getEndTime()));
            reasonView.setText(sysSign.getReason());
        }
        List<TimeOffDetail.TimeOffCheckLog> procLogs = timeOffDetail.getProcLogs();
        // Clearing first keeps repeated calls from stacking duplicate rows.
        checkLogLayout.removeAllViews();
        if (procLogs != null && !procLogs.isEmpty()) {
            // Walks the list backwards, so the last entry is added at the top and entry 0 ends up
            // at the bottom; with three logs the order is the pending row (if any), then log 2,
            // log 1 and log 0.
            for (int i = procLogs.size() - 1; i >= 0; i--) {
                TimeOffCheckLogView checkLogView = new TimeOffCheckLogView(this);
                TimeOffDetail.TimeOffCheckLog log = procLogs.get(i);
                boolean isLast = i == procLogs.size() - 1;
                boolean isFirst = i == 0;
                // When a current checker exists, the top log row hides its posLine, and the
                // pending row added above it keeps preLine visible and hides its posLine instead.
                if (isLast && !TextUtils.isEmpty(log.getCurrentUserName())) {
                    checkLogView.posLine.setVisibility(View.INVISIBLE);
                }
                // Entry 0 hides preLine and forces posLine visible; with a single log this runs
                // after the check above and undoes its hiding.
                if (isFirst) {
                    checkLogView.preLine.setVisibility(View.INVISIBLE);
                    checkLogView.posLine.setVisibility(View.VISIBLE);
                }
                StringBuffer sb = new StringBuffer();
                sb.append(log.getStartUserName());
                sb.append("  ");
                // Entry 0 is always labelled as the submission whatever its checkStatus, and later
                // entries use status 0, 1 or 2. Any other status leaves just the name and two
                // spaces.
                if (isFirst) {
                    sb.append(checkLogView.context.getString(R.string.submit));
                } else if (log.getCheckStatus() == 0) {
                    sb.append(checkLogView.context.getString(R.string.uncheck));
                } else if (log.getCheckStatus() == 1) {
                    sb.append(checkLogView.context.getString(R.string.check_pass));
                } else if (log.getCheckStatus() == 2) {
                    sb.append(checkLogView.context.getString(R.string.check_fail));
                }
                checkLogView.checkerView.setText(sb.toString());
                checkLogView.timeView.setText(DateUtils.formatMillis(log.getCreateTime()));
                // The remark line is filled only when the remark is non-empty.
                if (!TextUtils.isEmpty(log.getRemark())) {
                    String remark = checkLogView.context.getString(R.string.remark_format, log.getRemark());
                    checkLogView.remarkView.setText(remark);
                }
                // 当前状态显示在第一
                if (i == procLogs.size() - 1) {
                    // This pending row for the current checker is added before the top log row so
                    // it shows first, and its time view is hidden.
                    TimeOffCheckLogView v = new TimeOffCheckLogView(this);
                    boolean b = !TextUtils.isEmpty(log.getCurrentUserName());
                    if (b) {
                        if (isLast) {
                            v.preLine.setVisibility(View.VISIBLE);
                            v.posLine.setVisibility(View.INVISIBLE);
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(log.getCurrentUserName());
                        stringBuffer.append("  ");
                        stringBuffer.append(v.context.getString(R.string.uncheck));
                        v.checkerView.setText(stringBuffer.toString());
                        v.timeView.setVisibility(View.INVISIBLE);
                        checkLogLayout.addView(v);
                    }
                }
                checkLogLayout.addView(checkLogView);
            }
        }
    }

    /**
     * Opens the check screen with this request's id and the chosen outcome, using request code
     * 9063 so that onActivityResult can recognise the reply.
     */
    private void navigateToCheck(boolean isPass) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/CheckTimeOffActivity")
                .withInt("id", timeOffId)
                .withBoolean("isPass", isPass)
                .navigation(this, 9063);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkLogLayout.removeAllViews();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TimeOffDetailPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply with request code 9063 closes the detail screen; cancels and other
        // codes leave it open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 9063) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Pass and fail share this handler and differ only in the isPass flag they send on.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.btn_pass) {
            navigateToCheck(true);
        } else if (viewId == R.id.btn_unpass) {
            navigateToCheck(false);
        }
    }
}
