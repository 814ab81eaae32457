/*
 * A presenter submits a sign operation carrying a position, an address and an operation type, and
 * loads a task's sub-task. The view receives the TaskInfo and SubTaskInfo separately.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.SubTaskInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;
import com.veldafen.uploadlib.data.TaskInfo;

public interface TaskSubmitContract {

    interface View2 extends MvpView {
        void showTaskInfo(TaskInfo taskInfo);

        void showSubTask(SubTaskInfo subTaskInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void submitTaskSign(int taskId, double lon, double lat, String address, int taskOperateType);

        public abstract void loadSubTask(int taskId);
    }
}
