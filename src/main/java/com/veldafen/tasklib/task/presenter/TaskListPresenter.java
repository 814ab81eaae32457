/*
 * Queries one page of the user's task list with optional filters and passes the sub-task list to
 * the view. Null filters are sent as empty strings, and the blocking loading indicator is shown
 * only for the first page.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.TaskListInfo;
import com.veldafen.tasklib.task.contract.DailyTaskContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务列表P
 */
public final class TaskListPresenter extends DailyTaskContract.Presenter {
    @Override
    public void queryDailyTasks(int pageNum, int pageSize, String searchKey, String classify, String subClassify,
                                String taskStatus, String startTime, String endTime) {
        // Loading is shown only for page 1, so fetching later pages does not block the list;
        // hideLoading still runs for every page.
        if (pageNum == 1) {
            view.showLoading();
        }

        // Every key is always present. For example, page 2 with size 20 and all filters null sends
        // page_no 2, page_size 20 and empty strings for subject, category, sub_category,
        // task_status, begin_time and end_time.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("page_no", pageNum);
        requestParams.put("page_size", pageSize);
        requestParams.put("subject", searchKey == null ? "" : searchKey);
        requestParams.put("category", classify == null ? "" : classify);
        requestParams.put("sub_category", subClassify == null ? "" : subClassify);
        requestParams.put("task_status", taskStatus == null ? "" : taskStatus);
        requestParams.put("begin_time", startTime == null ? "" : startTime);
        requestParams.put("end_time", endTime == null ? "" : endTime);
        BaseRequestObserver disposable = apiService.getMineTaskList(requestParams)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            // The response data must be a TaskListInfo, and the view must
                            // implement DailyTaskContract.View2 to receive the list.
                            view.hideLoading();
                            ((DailyTaskContract.View2)view).showDailyTasks(((TaskListInfo)response.getData()).getSubTaskList());
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
