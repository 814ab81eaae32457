/*
 * Backs the task execution screen. loadTaskDetail fetches the task's main info with the true flag
 * and shows it through showTaskDetail. submitTaskFeedback posts a star rating, a score and an
 * optional comment for a sub-task. Both methods show loading before the request and hide it on
 * both outcomes, and both subscriptions join compositeDisposable.
 */
package com.veldafen.tasklib.task.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskExecuteContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务主P
 */
public final class TaskMainPresenter extends TaskExecuteContract.Presenter {
    /**
     * 加载任务信息
     *
     * @param subTaskId 子任务id
     */
    @Override
    public void loadTaskDetail(int subTaskId) {
        view.showLoading();
        // The second argument is true here, unlike the other presenters that call getTaskMainInfo
        // with false.
        BaseRequestObserver disposable = apiService.getTaskMainInfo(subTaskId, true)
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
                            view.hideLoading();
                            view.showTaskDetail(((TaskMainInfo)(response.getData())));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void submitTaskFeedback(int taskId, int star, String result, String comment) {
        view.showLoading();

        // taskId is sent as subTaskId, star as stars and result as score.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("subTaskId", taskId);
        requestParams.put("stars", star);
        requestParams.put("score", result);

        // comment is left out when null or empty. For example, star 4, result "x" and comment ""
        // send three keys, while comment "ok" adds a fourth.
        if (!TextUtils.isEmpty(comment)) {
            requestParams.put("comment", comment);
        }

        BaseRequestObserver disposable = apiService.commentSubTask(requestParams)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        // The failure path passes false to setSubmitEnabled and the success path
                        // passes true; how the view uses that value decides what the user sees.
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.setSubmitEnabled(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.setSubmitEnabled(true);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
