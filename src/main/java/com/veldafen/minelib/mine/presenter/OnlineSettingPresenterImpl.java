/*
 * refresh() loads the current NicknameInfo and passes it to an attached view. updateNickname()
 * shows a loading indicator, sends the new nickname and signature, and hides the indicator when
 * either callback runs; success also shows a toast. Both subscriptions are kept in mDisposables.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.NicknameInfo;
import com.veldafen.minelib.mine.contract.NicknameContract;

/**
 * Reads and saves the nickname and signature shown online.
 */
public final class OnlineSettingPresenterImpl extends NicknameContract.NicknamePresenter {

    @Override
    public final void refresh() {
        BaseRequestObserver subscriber = mApi.getNickName()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Empty, so a failed load leaves the view showing whatever it had before, with
                    // no message.
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        NicknameInfo info = (NicknameInfo) ((BaseResponse) bean).getData();
                        // A response with no data is ignored.
                        if (isViewAttached() && info != null) {
                            mView.showNickname(info);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void updateNickname(String nickname, String signature) {
        // mView is used without the attached check, so this method must be called only while the
        // view is attached; detachView sets mView to null.
        mView.showLoading();
        BaseRequestObserver subscriber = mApi.updateNickname(nickname, signature)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Whenever BaseRequestObserver reports a message, the loading indicator is
                    // taken down. No text is shown to the user from here.
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        if (isViewAttached()) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        if (isViewAttached()) {
                            mView.hideLoading();
                            // The toast appears only on success. The message path above only hides
                            // the loader.
                            mView.showToast(R.string.modify_success);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
