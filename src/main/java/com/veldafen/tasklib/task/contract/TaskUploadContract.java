/*
 * Declares a presenter with two ways of submitting a task's result: location data, sign method,
 * execution time and feedback travel as strings. The view shows a list of TaskInfo.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.List;

public interface TaskUploadContract {

    interface View2 extends MvpView {
        void showTaskList(List<TaskInfo> taskList);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void submitTask(int taskId, int execTargetType, String locationInfo,
                                        String locationInfoAlt, String signMethod, String execTime, String taskFeedback);
        /**
         * Unlike submitTask, this takes a taskOperateType in place of execTargetType and adds an
         * attachments string.
         */
        public abstract void submitTaskWithFiles(int taskId, int taskOperateType, String locationInfo, String locationInfoAlt, String signMethod,
                                                 String execTime, String taskFeedback, String attachments);
    }
}
