/*
 * Wraps the vehicle collection screen with sub-task context. subTaskId is injected from the intent
 * after the base onCreate, a SubTaskInfoPresenter is bound to this view, and a task header is
 * inserted at the top of contentLayout while hidden. showBasicInfo receives the presenter's answer
 * and reveals the header only when it carries a task. An accepted upload event finishes the
 * screen.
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
import com.veldafen.carlib.car.CarCollectActivity;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskBasicContract;
import com.veldafen.tasklib.task.presenter.SubTaskInfoPresenter;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;

@Route(path = "/task/TaskCarCollectActivity")
public class TaskCarCollectActivity extends CarCollectActivity implements TaskBasicContract.View2 {
    @Autowired
    public int subTaskId;
    private SubTaskInfoPresenter presenter;
    private TaskDetailHeaderView headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subTaskId read during the base setup still sees the
        // field's default.
        ARouter.getInstance().inject(this);
        presenter = new SubTaskInfoPresenter();
        // The view is set before the load call so the answer can reach showBasicInfo.
        presenter.view = this;
        headerView = new TaskDetailHeaderView(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        headerView.setVisibility(View.GONE);
        // Position 0 puts the header ahead of the base collection form.
        contentLayout.addView(headerView, 0);
        presenter.loadTaskMainInfo(subTaskId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public final boolean isUnLimitTime() {
        return true;
    }

    @Override
    public final int getSubTaskId() {
        return subTaskId;
    }


    @Override
    public void showBasicInfo(TaskMainInfo info) {
        if (info != null && info.getTask() != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.bindTask(info.getTask());
        }
    }

    @Subscribe
    @Override
    public void onEvent(CollectRecordEvent event) {
        // Only an event that isRecordUploaded accepts closes the screen; other events are ignored.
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
