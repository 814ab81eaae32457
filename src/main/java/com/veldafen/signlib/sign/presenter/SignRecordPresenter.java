/*
 * Runs two independent requests against the sign API: a paged record query that wraps itself in
 * the view's loading indicator, and a located sign whose result and a toast go to the view. Both
 * pass the call through ResponseTransformer and cast the untyped success payload to the expected
 * BaseResponse type. Both keep their observer in compositeDisposable alongside the presenter's
 * other pending requests.
 */
package com.veldafen.signlib.sign.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.signlib.R;
import com.veldafen.signlib.data.SignDayInfo;
import com.veldafen.signlib.data.SignInfo;
import com.veldafen.signlib.sign.contract.SignRecordContract;

import java.util.List;

public final class SignRecordPresenter extends SignRecordContract.Presenter {


    @Override
    public final void getSignRecord(int pageNo, int pageSize, int type) {
        // Loading is shown before the request and hidden in both callbacks, so every finished
        // request clears it; unlike policeSign, these view calls do not check isViewAttached.
        view.showLoading();
        BaseRequestObserver requestObserver = signApiService.getSignRecord(pageNo, pageSize, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(SignRecordPresenter.this) {
                    @Override
                    public final void showMessage(String message, boolean isError) {
                        SignRecordPresenter.this.view.hideLoading();
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        // Unchecked cast: it relies on the getSignRecord API returning a list of
                        // SignDayInfo.
                        BaseResponse<List<SignDayInfo>> response = (BaseResponse<List<SignDayInfo>>) data;
                        SignRecordPresenter.this.view.hideLoading();
                        SignRecordPresenter.this.view.showSignRecords(response.getData());
                    }
                });
        // Stored so this request can be disposed together with the presenter's other requests.
        compositeDisposable.add(requestObserver);
    }

    @Override
    public final void policeSign(String longitude, String latitude, int signPosition) {
        BaseRequestObserver requestObserver = signApiService.policeSign(longitude, latitude, signPosition).compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(SignRecordPresenter.this) {
                    @Override
                    public final void showMessage(String message, boolean isError) {
                        // Only a message with the error flag set shows the fixed failure toast;
                        // other messages are dropped.
                        if (SignRecordPresenter.this.isViewAttached() && isError) {
                            SignRecordPresenter.this.view.showToast(R.string.sign_fail);
                        }
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        BaseResponse<SignInfo> signInfoBaseResponse = (BaseResponse<SignInfo>) data;
                        if (SignRecordPresenter.this.isViewAttached()) {
                            // The sign result reaches the view before the success toast is shown.
                            SignRecordPresenter.this.view.showSignResult(signInfoBaseResponse.getData());
                            SignRecordPresenter.this.view.showToast(R.string.sign_success);
                        }
                    }
                });
        compositeDisposable.add(requestObserver);
    }


}
