/*
 * Shows a collected person record together with task data by extending
 * PersonCollectDetailActivity. hasPresetCollectId and getPresetCollectId tell the base class which
 * record to open. A task header goes on top of contentLayout and a comment-result view goes at its
 * bottom. onCreate injects collectId and subTaskId, attaches a TaskInfoPresenter and starts
 * loadTaskMain for subTaskId. showTaskMain then fills both views from the returned info, and the
 * presenter is detached on destroy.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.personlib.person.PersonCollectDetailActivity;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskMainContract;
import com.veldafen.tasklib.task.presenter.TaskInfoPresenter;
import com.veldafen.tasklib.task.view.TaskCommentResultView;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;

/**
 * 采集档案+任务表现
 */
@Route(path = "/task/TaskPersonCollectDetailActivity")
public class TaskPersonCollectDetailActivity extends PersonCollectDetailActivity implements TaskMainContract.View2 {


    private TaskInfoPresenter presenter;
    private TaskDetailHeaderView headerView;
    private TaskCommentResultView commentResultView;


    @Autowired
    public int collectId;
    @Autowired
    public int subTaskId;


    @Override
    public final void showTaskMain(TaskMainInfo info) {
        // A null result leaves both views unfilled. Unlike the task collect screen, this header is
        // visible from the start instead of waiting for data.
        if (info != null) {
            headerView.bindTask(info.getTask());
            commentResultView.bindInfo(info.getSubTask());
        }
    }

    @Override
    public final boolean hasPresetCollectId() {
        return true;
    }

    @Override
    public final int getPresetCollectId() {
        return collectId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        presenter = new TaskInfoPresenter();
        presenter.view = this;
        headerView = new TaskDetailHeaderView(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 puts the header above the base class's own content.
        contentLayout.addView(headerView, 0);

        commentResultView = new TaskCommentResultView(this);
        commentResultView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added without an index, so it goes after everything already in contentLayout.
        contentLayout.addView(commentResultView);
        presenter.loadTaskMain(subTaskId);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
