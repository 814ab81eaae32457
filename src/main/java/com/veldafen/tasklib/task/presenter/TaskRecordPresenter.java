/*
 * Runs the two paged task-list queries for TaskListFragment. Each one builds a parameter map with
 * nulls replaced by empty strings and calls its API endpoint. The result goes to view.showTaskList
 * through an observer that checks the view is still attached. Only page 1 shows the loading
 * indicator.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.TaskListInfo;
import com.veldafen.tasklib.task.contract.TaskUploadContract;

import java.util.HashMap;
import java.util.Map;

public final class TaskRecordPresenter extends TaskUploadContract.Presenter {
    @Override
    public final void submitTask(int pageNo, int pageSize, String subject, String category, String subCategory, String beginTime, String endTime) {
        // Only page 1 shows loading; later pages load without it.
        if (pageNo == 1) {
            view.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        // Every key is always sent, and a null filter is sent as an empty string.
        params.put("subject", subject == null ? "" : subject);
        params.put("category", category == null ? "" : category);
        params.put("sub_category", subCategory == null ? "" : subCategory);
        params.put("begin_time", beginTime == null ? "" : beginTime);
        params.put("end_time", endTime == null ? "" : endTime);

        BaseRequestObserver<BaseResponse<TaskListInfo>> requestObserver = new BaseRequestObserver<BaseResponse<TaskListInfo>>(this) {
            @Override
            public void showMessage(String errCode, boolean showToast) {
                if (TaskRecordPresenter.this.isViewAttached()) {
                    TaskRecordPresenter.this.view.showTaskList(null);
                    TaskRecordPresenter.this.view.hideLoading();
                }
            }

            @Override
            public void onSuccess(BaseResponse<TaskListInfo> response) {
                if (TaskRecordPresenter.this.isViewAttached()) {
                    TaskRecordPresenter.this.view.hideLoading();
                    // Each success replaces the list with the page's task list, taken from
                    // response.getData().
                    TaskRecordPresenter.this.view.showTaskList(response.getData().getTaskList());
                }
            }
        };

        // Task records come from getTaskRecordList. The observer is kept in disposables along with
        // the presenter's other requests.
        apiService.getTaskRecordList(params).compose(new ResponseTransformer<>()).subscribeWith(requestObserver);
        disposables.add(requestObserver);
    }

    @Override
    public final void submitTaskWithFiles(int pageNo, int pageSize, String subject, String category, String subCategory, String taskStatus, String beginTime, String endTime) {
        if (pageNo == 1) {
            view.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        params.put("subject", subject == null ? "" : subject);
        params.put("category", category == null ? "" : category);
        params.put("sub_category", subCategory == null ? "" : subCategory);
        params.put("task_status", taskStatus == null ? "" : taskStatus);
        params.put("begin_time", beginTime == null ? "" : beginTime);
        params.put("end_time", endTime == null ? "" : endTime);

        BaseRequestObserver<BaseResponse<TaskListInfo>> requestObserver = new BaseRequestObserver<BaseResponse<TaskListInfo>>(this) {
            @Override
            public void showMessage(String errCode, boolean showToast) {
                if (TaskRecordPresenter.this.isViewAttached()) {
                    TaskRecordPresenter.this.view.hideLoading();
                }
            }

            @Override
            public void onSuccess(BaseResponse<TaskListInfo> response) {
                if (TaskRecordPresenter.this.isViewAttached()) {
                    TaskRecordPresenter.this.view.hideLoading();
                    TaskRecordPresenter.this.view.showTaskList(response.getData().getTaskList());
                }
            }
        };

        // Published tasks are fetched from getPublishTaskList, and the observer is kept in
        // disposables.
        apiService.getPublishTaskList(params).compose(new ResponseTransformer<>()).subscribeWith(requestObserver);
        disposables.add(requestObserver);
    }
}
