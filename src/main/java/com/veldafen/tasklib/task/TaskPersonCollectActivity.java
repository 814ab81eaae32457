/*
 * Runs the person-collection screen in task mode by reusing PersonCollectActivity and adding a
 * task header above its content. onCreate injects subTaskId, attaches a SubTaskInfoPresenter to
 * this view, inserts a hidden header and asks the presenter to load task info for that id.
 * showBasicInfo later reveals and fills the header. isTaskMode and getSubTaskId tell the base
 * class that it works for a sub-task, and the presenter is detached in onDestroy.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.personlib.person.PersonCollectActivity;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskBasicContract;
import com.veldafen.tasklib.task.presenter.SubTaskInfoPresenter;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;

@Route(path = "/task/TaskPersonCollectActivity")
public class TaskPersonCollectActivity extends PersonCollectActivity implements TaskBasicContract.View2 {

    private SubTaskInfoPresenter presenter;
    private TaskDetailHeaderView headerView;

    @Autowired
    public int subTaskId;


    @Override
    public final void showBasicInfo(TaskMainInfo info) {
        // The header stays GONE when the result or its task is null, so a failed load leaves the
        // base form unchanged.
        if (info != null && info.getTask() != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.bindTask(info.getTask());
        }
    }

    @Override
    public final boolean isTaskMode() {
        return true;
    }

    @Override
    public final int getSubTaskId() {
        return subTaskId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come after super.onCreate and before loadTaskMainInfo reads subTaskId;
        // otherwise the load would use 0.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        presenter = new SubTaskInfoPresenter();
        presenter.view = this;

        headerView = new TaskDetailHeaderView(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setVisibility(View.GONE);
        // Index 0 places the header above every view the base class has already added to
        // contentLayout.
        contentLayout.addView(headerView, 0);

        presenter.loadTaskMainInfo(subTaskId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


    @Subscribe
    @Override
    public void onEvent(CollectRecordEvent event) {
        // The screen closes only once the event reports the record as uploaded; other collect
        // events are ignored here.
        if (isRecordUploaded(event)) {
            finish();
        }
    }

    @Subscribe
    @Override
    public void onEvent(TextEvent textEvent) {
        handleTextEvent(textEvent);
    }
}
