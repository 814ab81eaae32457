/*
 * vote() asks for one page of received upvotes and passes a non-null VoteInfo to an attached view.
 * Failures are swallowed, and the subscription is kept in mDisposables.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.data.VoteInfo;
import com.veldafen.minelib.mine.contract.VoteContract;

/**
 * Pages through the upvotes the user received.
 */
public final class VoteRecordPresenter extends VoteContract.VotePresenter {

    @Override
    public final void vote(int page, int pageSize) {
        // page and pageSize go to the API unchanged. Which page is first is decided by the caller
        // and the server.
        BaseRequestObserver subscriber = mApi.getVoteList(page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        VoteInfo info = (VoteInfo) ((BaseResponse) bean).getData();
                        // A detached view or a response without data ends the call silently.
                        if (isViewAttached() && info != null) {
                            mView.showVoteResult(info);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
