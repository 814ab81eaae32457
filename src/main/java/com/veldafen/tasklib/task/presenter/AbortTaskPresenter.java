/*
 * Sends an abort request for a task together with a text reason and reports the result to a
 * TaskCommentContract view. Loading is shown before the call and hidden on both outcomes. A
 * failure toast appears only when the observer asks for a message, and the subscription is kept in
 * the presenter's shared compositeDisposable.
 */
package com.veldafen.tasklib.task.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.task.contract.TaskCommentContract;

/**
 * 中止任务P
 */
public final class AbortTaskPresenter extends TaskCommentContract.Presenter {
    /**
     * 中止任务
     */
    @Override
    public void submitComment(int taskId, String text) {
        view.showLoading();
        // ResponseTransformer adapts the raw API stream before BaseRequestObserver, built with
        // this presenter, receives the result through showMessage or onSuccess.
        BaseRequestObserver disposable = apiService.abortTask(taskId, text)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String message, boolean needShowMessage) {
                        // The response can arrive after the view has gone, so every view call is
                        // guarded by isViewAttached.
                        if (isViewAttached()) {
                            view.hideLoading();
                            if (needShowMessage) {
                                view.showToastRes(R.string.task_abort_fail);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // onCommentSuccess fires only after a successful response while the view
                            // is attached.
                            view.onCommentSuccess();
                        }
                    }
                });
        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // presenter's other pending requests.
        compositeDisposable.add(disposable);
    }
}
