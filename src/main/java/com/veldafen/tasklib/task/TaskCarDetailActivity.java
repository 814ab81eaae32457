/*
 * Adds task context to the vehicle detail screen. Both ids are injected from the intent, a task
 * header is placed above the base content and a comment-result view below it, and
 * TaskInfoPresenter loads the main task record for subTaskId. The result arrives in showTaskMain,
 * which fills both views. The injected collectId is handed to the base class through
 * isCollectIdPreset and getPresetCollectId.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.carlib.car.CarDetailActivity;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskMainContract;
import com.veldafen.tasklib.task.presenter.TaskInfoPresenter;
import com.veldafen.tasklib.task.view.TaskCommentResultView;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;

@Route(path = "/task/TaskCarDetailActivity")
public class TaskCarDetailActivity extends CarDetailActivity implements TaskMainContract.View2 {
    @Autowired
    public int collectId;

    @Autowired
    public int subTaskId;

    private TaskDetailHeaderView headerView;

    private TaskCommentResultView commentView;

    private TaskInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so any id read during the base setup sees the field defaults.
        ARouter.getInstance().inject(this);
        presenter = new TaskInfoPresenter();
        presenter.view = this;
        headerView = new TaskDetailHeaderView(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Unlike the collect screens, this header is visible before any data arrives.
        contentLayout.addView(headerView, 0);
        commentView = new TaskCommentResultView(this);
        commentView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Added without an index, so it goes after the base content.
        contentLayout.addView(commentView);
        presenter.loadTaskMain(subTaskId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public final boolean isCollectIdPreset() {
        return true;
    }

    @Override
    public final int getPresetCollectId() {
        return collectId;
    }

    @Override
    public void showTaskMain(TaskMainInfo info) {
        // Only a null info is skipped. The results of getTask and getSubTask are passed on without
        // a null check.
        if (info != null) {
            headerView.bindTask(info.getTask());
            commentView.bindInfo(info.getSubTask());
        }
    }
}
