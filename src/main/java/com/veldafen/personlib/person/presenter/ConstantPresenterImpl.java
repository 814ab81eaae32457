/*
 * Requests the system constants for a category and passes them to the view. Success and failure
 * both hide the loading indicator. Failure calls showConstants with null, so the view must treat
 * null as the no-data case.
 */
package com.veldafen.personlib.person.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.personlib.person.contract.ConstantContract;

/**
 * 系统常量Presenter
 *
 */
public final class ConstantPresenterImpl extends ConstantContract.ConstantPresenter {

    @Override
    public void loadConstants(String category) {
        view.showLoading();
        BaseRequestObserver requestObserver = personApiService.getSystemConstant(category)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ConstantResult>>(this) {
                    @Override
                    public void showMessage(String msg, boolean isError) {
                        view.hideLoading();
                        // Null here stands for "no constants", distinguishing failure from an
                        // empty result list.
                        view.showConstants(null);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ConstantResult> value) {
                        view.hideLoading();
                        // The constants list is read from the response's data object before being
                        // handed over.
                        view.showConstants(value.getData().getConstants());
                    }
                });

        disposables.add(requestObserver);
    }
}
