/*
 * Sends feedback text to the API and reports the outcome to the view as toasts, closing the page
 * on success. The content is sent as given, with no local checks.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.ProfileContract;

public final class FeedbackSubmitPresenter extends ProfileContract.ProfilePresenter {

    @Override
    public final void submit(String content) {
        BaseRequestObserver subscriber = mApi.submitFeedback(content)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        // The failure toast appears only for messages from a server response
                        // (isResponse true). Other messages show nothing here.
                        if (isViewAttached() && isResponse) {
                            mView.showToast(R.string.commit_fail);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        if (isViewAttached()) {
                            // The toast is raised first, and then closePage removes the screen.
                            mView.showToast(R.string.commit_success);
                            mView.closePage();
                        }
                    }
                });

        // The subscription is tracked in mDisposables with the presenter's other requests.
        mDisposables.add(subscriber);
    }
}
