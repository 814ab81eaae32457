/*
 * Shows a small full-width screen anchored to the bottom that summarises one person's state on a
 * task: not executed, not completed or cancelled. The screen shows a time, plus an address or a
 * reason. onCreate injects the name, phone and records from the route. The first non-null record,
 * checked in the order grab, not-complete, cancel, decides the content. Tapping the backdrop view
 * or outside the window closes the screen, and finish applies the dialog animations.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TaskCancelInfo;
import com.veldafen.tasklib.data.TaskGrabInfo;
import com.veldafen.tasklib.data.TaskNotCompleteInfo;

@Route(path = "/task/PoliceTaskExecuteDialogActivity")
public class PoliceTaskExecuteDialogActivity extends BaseActivity {

    /**
     * Shown as "name(phone)" only when one of the three records is present.
     */
    @Autowired
    public String name;
    @Autowired
    public String phone;
    @Autowired
    public TaskGrabInfo taskGrabInfo;
    @Autowired
    public TaskNotCompleteInfo taskNotCompleteInfo;
    @Autowired
    public TaskCancelInfo taskCancelInfo;

    private TextView nameText;
    private TextView statusText;
    private TextView timeTitleText;
    private TextView timeText;
    private TextView reasonTitleText;
    private TextView reasonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_task_execute_dialog);
        ARouter.getInstance().inject(this);

        setFinishOnTouchOutside(true);

        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        timeTitleText = findViewById(R.id.tv_time_title);
        timeText = findViewById(R.id.tv_time);
        reasonTitleText = findViewById(R.id.tv_reason_title);
        reasonText = findViewById(R.id.tv_reason);

        findViewById(R.id.mAlphaView).setOnClickListener(this);

        // Grab takes priority over not-complete, and not-complete over cancel. With no record,
        // every text keeps its layout default.
        if (taskGrabInfo != null) {
            nameText.setText(String.format("%s(%s)", name, phone));
            statusText.setText(R.string.not_executed);
            statusText.setTextColor(getResources().getColor(R.color.yellow));
            statusText.setBackgroundResource(R.drawable.shape_yellow_stroke_round);
            timeTitleText.setText(R.string.receiver_time_title);
            timeText.setText(String.format("· %s", DateUtils.formatMillis(taskGrabInfo.getOpTime())));
            reasonTitleText.setText(R.string.receiver_address_title);
            reasonText.setText(taskGrabInfo.getAddress());
        } else if (taskNotCompleteInfo != null) {
            nameText.setText(String.format("%s(%s)", name, phone));
            statusText.setText(R.string.not_completed);
            timeTitleText.setText(R.string.close_time_title);
            timeText.setText(String.format("· %s", DateUtils.formatMillis(taskNotCompleteInfo.getOpTime())));
            reasonTitleText.setText(R.string.not_completed_reason_title);
            // The reason text is only set when the record carries its operation data.
            if (taskNotCompleteInfo.getOpDataObj() != null) {
                reasonText.setText(String.format("· %s", taskNotCompleteInfo.getOpDataObj().getReasonDesc()));
            }
        } else if (taskCancelInfo != null) {
            nameText.setText(String.format("%s(%s)", name, phone));
            statusText.setText(R.string.cancelled);
            timeTitleText.setText(R.string.cancel_time_title);
            timeText.setText(String.format("· %s", DateUtils.formatMillis(taskCancelInfo.getOpTime())));
            reasonTitleText.setText(R.string.cancel_reason_title);
            // The cancel reason is a fixed string resource, not data from the record.
            reasonText.setText(R.string.task_cancel_reason);
        }
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.mAlphaView) {
            finish();
        }
    }

    /**
     * Every close path runs through here, including backdrop taps and outside touches, so the
     * dialog animations apply to each of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_dialog_exit, R.anim.activity_dialog_enter);
        overridePendingTransition(R.anim.activity_dialog_enter, R.anim.activity_dialog_exit);
    }

    @Override
    public void onAttachedToWindow() {
        // Runs once the decor view is attached, when its window layout params exist. They are
        // changed to bottom gravity and the display's full width.
        super.onAttachedToWindow();
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view
                .getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().updateViewLayout(view, layoutParams);
    }
}
