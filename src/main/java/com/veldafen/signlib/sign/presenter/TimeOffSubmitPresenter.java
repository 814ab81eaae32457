/*
 * Submits a time-off request with start and end timestamps, an approver id and a reason, then
 * shows success or a toast on the view if it is attached.
 */
package com.veldafen.signlib.sign.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.signlib.R;
import com.veldafen.signlib.sign.contract.TimeOffSubmitContract;

public final class TimeOffSubmitPresenter extends TimeOffSubmitContract.Presenter {
    @Override
    public final void takeTimeOff(long startTime, long endTime, int leaderId, String reason) {
        // The observer comes from the no-argument constructor, and the subscription is not stored
        // in compositeDisposable.
        signApiService.takeTimeOff(startTime, endTime, leaderId, reason).compose(new ResponseTransformer<>()).subscribe(new BaseRequestObserver() {
            @Override
            public final void showMessage(String message, boolean error) {
                if (TimeOffSubmitPresenter.this.isViewAttached()) {
                    // Failures with the error flag set show a fixed commit-failure toast; other
                    // messages show the server's text.
                    if (error) {
                        TimeOffSubmitPresenter.this.view.showToast(R.string.commit_fail);
                    } else {
                        TimeOffSubmitPresenter.this.view.showToast(message);
                    }
                }
            }

            @Override
            public final void onSuccess(Object o) {
                if (TimeOffSubmitPresenter.this.isViewAttached()) TimeOffSubmitPresenter.this.view.showSuccess();
            }
        });
    }
}
