/*
 * Loads every clue type in one request, showing the loading view first. An attached view then gets
 * loading hidden and either the response's list or null. The subscription is tracked in the
 * presenter's composite disposable.
 */
package com.veldafen.cluelib.clue.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluelib.clue.contract.ClueTypeContract;

import java.util.List;

public final class ClueTypePresenterImpl extends ClueTypeContract.ClueTypePresenter {
    @Override
    public final void loadClueTypes() {
        // Unlike the list presenter, loading is shown on every call, and without an attachment
        // check.
        view.showLoading();

        BaseRequestObserver observer = apiService.getClueTypes()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this){
                    @Override
                    public final void onSuccess(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        if (isViewAttached()){
                            view.hideLoading();
                            // The data is passed on as an unchecked List.
                            view.showClueTypes((List) response.getData());
                        }
                    }

                    @Override
                    public final void showMessage(String msg, boolean needToast) {
                        if (isViewAttached()){
                            view.hideLoading();
                            // On failure the view gets null so it still hears back.
                            view.showClueTypes(null);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }
}
