/*
 * Fetches the recorded path of a sub-task and passes the path list from the SubLocationResult to
 * the view. Failures are silent and no loading indicator is used.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.data.SubLocationResult;
import com.veldafen.tasklib.task.contract.SubLocationContract;

/**
 * 子任务轨迹P
 */
public final class SubTaskPathPresenter extends SubLocationContract.Presenter {

    @Override
    public void loadSubLocations(int taskId) {
        BaseRequestObserver disposable = apiService.getSubTaskPath(taskId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {

                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        // Only getPath() of the result is forwarded, and the view must implement
                        // SubLocationContract.View2 for the cast to succeed.
                        if (isViewAttached()) {
                            ((SubLocationContract.View2)view).showSubLocations(((SubLocationResult)(response.getData())).getPath());
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
