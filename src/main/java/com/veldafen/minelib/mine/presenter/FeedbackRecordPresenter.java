/*
 * Fetches one page of feedback records and passes that page's result list to the view. page and
 * pageSize go to the API unchanged, so paging state belongs to the caller.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.mine.contract.FeedbackListContract;

public final class FeedbackRecordPresenter extends FeedbackListContract.FeedbackListPresenter {

    @Override
    public final void loadFeedbackList(int page, int pageSize) {
        BaseRequestObserver subscriber = mApi.getFeedbackRecord(page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Left empty, so any text this hook receives is not shown and the list stays
                    // as it was.
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        // The data is cast to ListInfo, and only its results list is forwarded. A
                        // detached view gets nothing.
                        if (isViewAttached()) {
                            ((FeedbackListContract.FeedbackListView) mView).showFeedbackList(
                                    ((ListInfo) response.getData()).getResults()
                            );
                        }
                    }
                });

        // The subscription is tracked in mDisposables with the presenter's other requests.
        mDisposables.add(subscriber);
    }
}
