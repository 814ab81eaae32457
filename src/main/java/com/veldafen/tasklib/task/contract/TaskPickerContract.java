/*
 * A presenter loads the users picked for a task and picks a user for a task. The view shows the
 * list of TaskPickInfo and the task's TaskInfo.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.TaskPickInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.List;

public interface TaskPickerContract {

    interface View2 extends MvpView {
        void showPickers(List<TaskPickInfo> list);

        void showTaskInfo(TaskInfo taskInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadPickedUsers(int taskId);

        /**
         * pickType is an int code passed through unchanged with the user and task ids.
         */
        public abstract void pickUser(int userId, int taskId, int pickType);
    }
}
