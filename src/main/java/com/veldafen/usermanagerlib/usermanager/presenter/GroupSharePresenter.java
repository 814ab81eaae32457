/*
 * Shares a group with an organisation through a single request and reports the outcome to the view
 * as a boolean.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.contract.ActivateContract;

/**
 * Description:群组分享的Presenter
 */
public final class GroupSharePresenter extends ActivateContract.ActivatePresenter {/*群组分享的Presenter*/

    /**
     * id and orgId go unchanged to shareGroup. The loading indicator is shown first and hidden on
     * either outcome while the view is attached.
     */
    @Override
    public final void activateUser(String id, String orgId) {
        view.showLoading();
        BaseRequestObserver<BaseResponse> observer = apiService.shareGroup(id, orgId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // true on success and false on the error route; showActivateResult is
                            // the only outcome signal the view receives.
                            view.showActivateResult(true);
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showActivateResult(false);
                            // The share_fail toast appears only when the observer flags a view
                            // error, so some failures reach the view only as
                            // showActivateResult(false).
                            if (isShowViewError) {
                                view.showToast(R.string.share_fail);
                            }
                        }
                    }
                });

        disposables.add(observer);
    }
}
