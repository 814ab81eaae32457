/*
 * Sends an approval decision for one time-off request and reports back. The view gets showSuccess
 * on success, or a toast otherwise. Every view call is guarded by isViewAttached, and the observer
 * is kept in compositeDisposable.
 */
package com.veldafen.signlib.sign.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.signlib.R;
import com.veldafen.signlib.sign.contract.TimeOffCheckContract;

public final class TimeOffCheckPresenter extends TimeOffCheckContract.Presenter {


    @Override
    public final void checkTimeOff(int id, int checkStatus, String remark) {
        BaseRequestObserver requestObserver = signApiService.checkTimeOff(id, checkStatus, remark)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String message, boolean isNetworkErr) {
                        // With the error flag set, the toast uses a fixed resource string taken
                        // from context; otherwise it shows the server's message text.
                        if (TimeOffCheckPresenter.this.isViewAttached()) TimeOffCheckPresenter.this.view.showToast(isNetworkErr ? context.getString(R.string.gas_check_fail) : message);
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        if (TimeOffCheckPresenter.this.isViewAttached()) TimeOffCheckPresenter.this.view.showSuccess();
                    }
                });
        compositeDisposable.add(requestObserver);
    }
}
