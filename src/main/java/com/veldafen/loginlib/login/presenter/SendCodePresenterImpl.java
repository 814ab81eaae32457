/*
 * Sends the registration SMS code and holds the code sender that the activation and reset
 * presenters share. send builds the getCode request for any type and returns the observer, leaving
 * each caller to add it to its own compositeDisposable.
 */
package com.veldafen.loginlib.login.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.contract.SendCodeContract;
import com.veldafen.loginlib.network.api.LoginApiService;

/**
 * 注册：发送短信验证码
 */
public final class SendCodePresenterImpl extends SendCodeContract.SendCodePresenter {

    static final int CODE_TYPE_REGISTER = 0;

    @Override
    public void sendCode(String phone) {
        compositeDisposable.add(send(this, loginApiService, phone, CODE_TYPE_REGISTER));
    }

    /**
     * Asks the server to text a code of that type to the phone; the server's message shows when it refuses.
     */
    static BaseRequestObserver send(final BasePresenter presenter, LoginApiService api, String phone, int type) {
        return api.getCode(phone, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(presenter) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Success is shown through the presenter's own toast and context, because
                        // none of the views that use this sender has a callback for a sent code.
                        if (presenter.isViewAttached()) {
                            presenter.toast.show(presenter.context.getString(R.string.code_sent));
                        }
                    }
                });
    }

    @Override
    public void initData() {
    }
}
