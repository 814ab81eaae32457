/*
 * Serves a task-picker screen with two requests. loadPickedUsers fetches the task detail behind a
 * loading indicator and shows a failure toast. pickUser fetches one page of the task's execution
 * list and, on failure, leaves the view unchanged. Both subscriptions join compositeDisposable.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TaskPickResult;
import com.veldafen.tasklib.task.contract.TaskPickerContract;
import com.veldafen.uploadlib.data.TaskInfo;

/**
 * 任务详情加载P
 */
public final class TaskDetailPresenter extends TaskPickerContract.Presenter {
    @Override
    public void loadPickedUsers(int taskId) {
        view.showLoading();
        // Despite its name, this method requests the task detail and delivers a TaskInfo to
        // showTaskInfo.
        BaseRequestObserver disposable = apiService.getTaskDetail(taskId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The get_info_fail toast appears only when the observer marks the
                            // message as one to show; loading is hidden either way.
                            if (needShowMessage) {
                                view.showToastRes(R.string.get_info_fail);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showTaskInfo(((TaskInfo)response.getData()));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void pickUser(int taskId, int pageNo, int pageSize) {
        // Paging is passed straight through: pageNo and pageSize go to getTaskExecuteList
        // unchanged, so the caller chooses the page and its size.
        BaseRequestObserver disposable = apiService.getTaskExecuteList(taskId, pageNo, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {

                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        // Only the sub-task list inside TaskPickResult reaches the view, which
                        // must implement TaskPickerContract.View2.
                        if (isViewAttached()) {
                            ((TaskPickerContract.View2) view).showPickers(((TaskPickResult)response.getData()).getSubTaskList());
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
