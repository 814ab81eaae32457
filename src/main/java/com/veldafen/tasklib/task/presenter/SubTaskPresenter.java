/*
 * Drives the sub-task execution screen through five independent requests. It loads the main info,
 * signs in, loads the path, cancels the accepted task and loads the execution time. Each request
 * goes through ResponseTransformer into a BaseRequestObserver bound to this presenter, and each
 * result reaches the TaskExecuteTimeContract view only while it is attached. Only loadTaskMain
 * calls showLoading, yet every method except loadSubLocations calls hideLoading on both outcomes.
 * All five subscriptions share compositeDisposable, and no method depends on another having run
 * first.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.ExecuteTimeInfo;
import com.veldafen.tasklib.data.SubLocationResult;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskExecuteTimeContract;

/**
 * 子任务执行P
 */
public final class SubTaskPresenter extends TaskExecuteTimeContract.IPresenter {
    /**
     * 加载任务主要信息
     *
     * @param subTaskId 子任务id
     */
    @Override
    public void loadTaskMain(int subTaskId) {
        view.showLoading();
        // Uses the same false flag as SubTaskInfoPresenter and TaskInfoPresenter; the result goes
        // to showTaskMain.
        BaseRequestObserver disposable = apiService.getTaskMainInfo(subTaskId, false)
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
                            view.showTaskMain(((TaskMainInfo)(response.getData())));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 上报签到
     */
    @Override
    public void signIn(int taskId, double lon, double lat, String address) {
        // startSubTask takes longitude before latitude, matching this method's own parameter
        // order; swapping them would send the two coordinates the wrong way round.
        BaseRequestObserver disposable = apiService.startSubTask(taskId, lon, lat, address)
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
                            // Sign-in success carries no data to the view; only the callback tells
                            // it the sign-in went through.
                            view.onSignInSuccess();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 加载子任务轨迹
     */
    @Override
    public void loadSubLocations(int taskId) {
        // Same request as SubTaskPathPresenter, but this view type exposes showSubLocations
        // directly, so no cast is needed.
        BaseRequestObserver disposable = apiService.getSubTaskPath(taskId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            view.showSubLocations(((SubLocationResult)response.getData()).getPath());
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 取消接单
     */
    @Override
    public void cancelTask(int taskId, double lon, double lat, String address) {
        // The cancel request also sends the current position and address, in the same lon, lat
        // order as signIn.
        BaseRequestObserver disposable = apiService.cancelTask(taskId, lon, lat, address)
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
                        if (isViewAttached()) {
                            view.hideLoading();
                            // onCancelTaskSuccess fires only after a successful response while the
                            // view is attached.
                            view.onCancelTaskSuccess();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 加载子任务执行时间
     */
    @Override
    public void loadExecuteTime(int taskId) {
        // Failure hides loading without a message; success passes the response data to
        // showExecuteTime, so that data must be an ExecuteTimeInfo.
        BaseRequestObserver disposable = apiService.getSubTaskExecuteTime(taskId)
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
                            view.showExecuteTime(((ExecuteTimeInfo)(response.getData())));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
