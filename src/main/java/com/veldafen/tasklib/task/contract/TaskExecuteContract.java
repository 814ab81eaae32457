/*
 * A presenter loads a task's detail and submits execution feedback with a status code, a
 * verification string and a reason remark. The view shows the returned TaskMainInfo and can have
 * its submit control switched on or off.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

public interface TaskExecuteContract {

    interface View2 extends MvpView {
        void setSubmitEnabled(boolean enable);

        void showTaskDetail(TaskMainInfo taskMainInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadTaskDetail(int taskId);

        public abstract void submitTaskFeedback(int taskId, int execStatus, String execVerif, String decideReasonRemark);
    }
}
