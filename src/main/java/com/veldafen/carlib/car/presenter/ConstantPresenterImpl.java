/*
 * Requests system constants that match a keyword and delivers the ConstantInfo list inside the
 * response to the attached ConstantView. The subscription is added to compositeDisposable.
 */
package com.veldafen.carlib.car.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.carlib.car.contract.ConstantContract;

public final class ConstantPresenterImpl extends ConstantContract.ConstantPresenter {

    @Override
    public void loadConstants(String keyword) {
        view.showLoading();
        BaseRequestObserver observer = apiService.getSystemConstant(keyword)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ConstantResult>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ConstantResult> response) {
                        // If the view has detached, nothing runs, neither hideLoading nor
                        // showConstants.
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The response data is a ConstantResult wrapper, and only its
                            // constants list reaches the view.
                            view.showConstants(response.getData().getConstants());
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isNetError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // A failure reaches the view as a null list, so showConstants has to
                            // treat null as the error case.
                            view.showConstants(null);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

}
