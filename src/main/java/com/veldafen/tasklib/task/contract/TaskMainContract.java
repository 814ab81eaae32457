/*
 * Pairs a view that shows a task's TaskMainInfo with a presenter that loads it for one task id.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

public interface TaskMainContract {

    interface View2 extends MvpView {
        void showTaskMain(TaskMainInfo taskMainInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadTaskMain(int taskId);
    }
}
