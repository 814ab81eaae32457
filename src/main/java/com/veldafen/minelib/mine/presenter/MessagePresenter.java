/*
 * Wraps three API calls for a list of score records: loading a page, marking a message read and
 * deleting a record. Only loadScores reports back to the view. markRead and deleteScore send their
 * requests and ignore both success and messages, so any list change after a delete is left to the
 * view. Each subscription is tracked in mDisposables.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.data.ScoreDetailInfo;
import com.veldafen.minelib.mine.contract.ScoreListContract;

public final class MessagePresenter extends ScoreListContract.ScoreListPresenter {

    @Override
    public final void loadScores(int page, int pageSize) {
        BaseRequestObserver subscriber = mApi.getScoreDetail(page, pageSize, false)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        // Unwraps ScoreDetailInfo, then its record list, then the results. Only
                        // that innermost list reaches the view.
                        if (isViewAttached()) {
                            ((ScoreListContract.ScoreListView) mView).showScores(((ScoreDetailInfo) response.getData()).getRecord_list().getResults());
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void markRead(String messageId) {
        // An empty id, of length 0, sends no request.
        if (messageId.length() <= 0) {
            return;
        }

        BaseRequestObserver subscriber = mApi.readMessage(messageId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    // A successful read needs no view update.
                    @Override
                    public final void onSuccess(Object bean) {

                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void deleteScore(String recordId) {
        // There is no id check here, unlike markRead. Every id is sent to deleteMessage.
        BaseRequestObserver subscriber = mApi.deleteMessage(recordId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    // A successful delete reports nothing to the view.
                    @Override
                    public final void onSuccess(Object bean) {

                    }
                });

        mDisposables.add(subscriber);
    }
}
