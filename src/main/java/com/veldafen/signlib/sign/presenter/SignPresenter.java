/*
 * Sends a sign request with no parameters through the shared API service. It reports the outcome
 * to the view as an enabled flag: true on success, false on any message callback.
 */
package com.veldafen.signlib.sign.presenter;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.signlib.sign.contract.SignContract;

public final class SignPresenter extends SignContract.Presenter {

    @Override
    public final void sign() {
        signApiService.sign().compose(new ResponseTransformer<>()).subscribe(
                new BaseRequestObserver(SignPresenter.this) {
                    @Override
                    public final void showMessage(String message, boolean isNetworkError) {
                        // Guarded by isViewAttached because the response can arrive after the view
                        // has been detached.
                        if (SignPresenter.this.isViewAttached()) SignPresenter.this.view.setSignEnabled(false);

                    }

                    @Override
                    public final void onSuccess(Object o) {
                        // The same guard applies; a success turns the sign control on.
                        if (SignPresenter.this.isViewAttached()) SignPresenter.this.view.setSignEnabled(true);
                    }
                }
        );
    }
}
