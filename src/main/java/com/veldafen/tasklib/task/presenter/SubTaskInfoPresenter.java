/*
 * Loads a task's main info for a TaskBasicContract view and shows it through showBasicInfo.
 * Loading is shown first and hidden on both outcomes, and the request joins the presenter's
 * compositeDisposable.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.contract.TaskBasicContract;

/**
 * 子任务P
 */
public final class SubTaskInfoPresenter extends TaskBasicContract.Presenter{
    /**
     * 加载任务信息
     *
     * @param subTaskId 子任务id
     */
    public void loadTaskMainInfo(int subTaskId) {
        view.showLoading();
        // The second argument is false here, whereas TaskMainPresenter passes true to the same
        // getTaskMainInfo call.
        BaseRequestObserver disposable = apiService.getTaskMainInfo(subTaskId, false)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        // Hides loading only, so a failure shows no message to the user.
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showBasicInfo(((TaskMainInfo)(response.getData())));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
