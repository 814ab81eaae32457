/*
 * Declares a view that shows a task's TaskMainInfo. Its presenter declares no methods beyond those
 * of BaseTaskPresenter.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

public interface TaskBasicContract {

    interface View2 extends MvpView {
        void showBasicInfo(TaskMainInfo taskMainInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
    }
}
