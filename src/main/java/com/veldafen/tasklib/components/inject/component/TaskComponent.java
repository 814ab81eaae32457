/*
 * Declares field injection for three task-module targets: the task service, the task-execution
 * activity and task presenters bound to the plain MvpView.
 */
package com.veldafen.tasklib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.service.TaskService;
import com.veldafen.tasklib.task.TaskExecuteActivity;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

/**
 * <pre>
 *     desc   : 任务
 * </pre>
 */
public interface TaskComponent {

    void inject(TaskService instance);

    void inject(TaskExecuteActivity instance);

    void inject(BaseTaskPresenter<MvpView> instance);
}
