/*
 * logout() requests the user detail and unwraps it through ResponseTransformer. A non-null result
 * is saved with ImageLoader.saveUserInfo, then an attached view is asked to refresh. The
 * subscription is kept in mDisposables.
 */
package com.veldafen.minelib.mine.presenter;

import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.mine.contract.LogoutContract;

/**
 * The police "mine" tab's data: reloads the current user's detail (header and unread count),
 * stores it and lets the view redraw from the store.
 */
public final class LogoutPresenterImpl extends LogoutContract.LogoutPresenter {

    @Override
    public final void logout() {
        BaseRequestObserver subscriber = mApi.getUserDetailInfo()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Left empty, so failures and server messages reach neither the view nor the
                    // user.
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        UserInfo userInfo = (UserInfo) ((BaseResponse) bean).getData();
                        if (userInfo != null) {
                            // The save happens even if the view has detached, so the stored user
                            // is updated regardless of the screen.
                            ImageLoader.saveUserInfo(userInfo);
                        }
                        // The view may have detached while the request ran, and mView is then
                        // null. The refresh call is guarded for that reason.
                        if (isViewAttached()) {
                            mView.refreshUserInfo();
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
