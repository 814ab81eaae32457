/*
 * Fetches the executors listed for a task and hands the response data, as a raw List, to the view.
 * Failures are ignored because showMessage is empty, and no loading indicator is used.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.task.contract.OnlineExecutorContract;

import java.util.List;

/**
 * 在线任务执行人P
 */
public final class OnlineExecutorPresenter extends OnlineExecutorContract.Presenter {

    @Override
    public void loadOnlineExecutors(int taskId) {
        BaseRequestObserver disposable = apiService.getOnlineExecutor(taskId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                    }

                    @Override
                    public void onSuccess(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        // The view is cast to OnlineExecutorContract.View2, so the attached view
                        // must implement that interface or the cast throws.
                        if (isViewAttached()) {
                            ((OnlineExecutorContract.View2) view).showOnlineExecutors((List) response.getData());
                        }
                    }

                });
        compositeDisposable.add(disposable);
    }
}
