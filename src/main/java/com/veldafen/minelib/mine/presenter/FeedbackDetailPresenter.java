/*
 * Loads one feedback record by id from the API and hands it to the view. The observer's
 * showMessage hook is empty, so this presenter shows no message when a request does not succeed.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.data.FeedbackInfo;
import com.veldafen.minelib.mine.contract.FeedbackDetailContract;

public final class FeedbackDetailPresenter extends FeedbackDetailContract.FeedbackDetailPresenter {

    @Override
    public final void loadFeedback(int recordId) {
        // Ids of 0 or below, such as 0 or -1, send no request and leave the view untouched.
        if (recordId <= 0) {
            return;
        }

        BaseRequestObserver subscriber = mApi.getFeedbackDetail(recordId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        // The view may have detached while the request ran, so it is checked
                        // before the data, cast to FeedbackInfo, is shown.
                        if (isViewAttached()) {
                            mView.showFeedback((FeedbackInfo) response.getData());
                        }
                    }
                });

        // The subscription is tracked in mDisposables with the presenter's other requests.
        mDisposables.add(subscriber);
    }
}
