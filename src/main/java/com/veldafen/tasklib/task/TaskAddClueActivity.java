/*
 * Reuses the clue-entry screen for a sub-task. After the base screen is built, subTaskId is
 * injected from the intent, a SubTaskInfoPresenter is wired to this view, and a hidden task header
 * is placed at the top of contentLayout. The presenter's result arrives in showBasicInfo, which
 * shows the header only when a task came back. Once an upload event is accepted as sent, the
 * screen closes.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.cluelib.clue.AddClueActivity;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskBasicContract;
import com.veldafen.tasklib.task.presenter.SubTaskInfoPresenter;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;

@Route(path = "/task/TaskAddClueActivity")
public class TaskAddClueActivity extends AddClueActivity implements TaskBasicContract.View2 {

    @Autowired
    public int subTaskId;

    private SubTaskInfoPresenter presenter;

    private TaskDetailHeaderView headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so any read of subTaskId inside the base onCreate
        // still sees the field's default. The presenter load below sees the injected value.
        ARouter.getInstance().inject(this);
        presenter = new SubTaskInfoPresenter();
        // The view is attached before loadTaskMainInfo so the result has a target.
        presenter.view = this;
        headerView = new TaskDetailHeaderView(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // The header stays hidden if no task is returned.
        headerView.setVisibility(View.GONE);
        // Index 0 places the header above the base form content.
        contentLayout.addView(headerView, 0);
        presenter.loadTaskMainInfo(subTaskId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showBasicInfo(TaskMainInfo info) {
        if (info != null && info.getTask() != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.bindTask(info.getTask());
        }
    }

    @Override
    public final boolean isUnLimitTime() {
        return true;
    }

    @Override
    public final int getSubTaskId() {
        return subTaskId;
    }

    @Subscribe
    @Override
    public void onEvent(CollectRecordEvent event) {
        // Closes the screen only for events that isRecordUploaded accepts; all other events are
        // ignored.
        if (isRecordUploaded(event)) {
            finish();
        }
    }

    @Subscribe
    @Override
    public void onEvent(TextEvent event) {
        handleTextEvent(event);
    }
}
