/*
 * Two independent requests. loadPersonInfo() fetches the whole person info and passes it to an
 * attached view. saveInfo() fetches the user detail, stores a non-null result with
 * ImageLoader.saveUserInfo and asks the view to redraw. Neither method reports failures. Both
 * subscriptions are kept in mDisposables.
 */
package com.veldafen.minelib.mine.presenter;

import com.preference.ImageLoader;
import com.veldafen.baselib.data.PersonInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.mine.contract.PersonInfoContract;

/**
 * The public "mine" tab's data: the person's counters (unread messages) and the current user's
 * detail, which is stored so every screen reads the fresh one.
 */
public final class PersonInfoPresenterImpl extends PersonInfoContract.PersonInfoPresenter {

    @Override
    public final void loadPersonInfo() {
        // No info_type: the whole person info is asked for.
        BaseRequestObserver subscriber = mApi.getPersonInfo(null)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Empty, so a failed load leaves the previous counters on screen.
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        if (isViewAttached()) {
                            // Unlike saveInfo, this passes the data on even when it is null, so
                            // showPersonInfo must accept null.
                            mView.showPersonInfo((PersonInfo) ((BaseResponse) bean).getData());
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void saveInfo() {
        BaseRequestObserver subscriber = mApi.getUserDetailInfo()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        // The store is written before the view is told to refresh, so
                        // refreshUserInfo reads the new detail.
                        UserInfo userInfo = (UserInfo) ((BaseResponse) bean).getData();
                        if (userInfo != null) {
                            ImageLoader.saveUserInfo(userInfo);
                        }
                        // Storing is not tied to the view, so a detached screen still updates the
                        // saved user.
                        if (isViewAttached()) {
                            mView.refreshUserInfo();
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
