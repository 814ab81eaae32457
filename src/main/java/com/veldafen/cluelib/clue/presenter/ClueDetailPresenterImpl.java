/*
 * Fetches one clue's detail from the API service, unwraps the response with the shared transformer
 * and hands the data to the attached view. The subscription is added to the presenter's composite
 * disposable.
 */
package com.veldafen.cluelib.clue.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluelib.R;
import com.veldafen.cluelib.clue.contract.ClueDetailContract;
import com.veldafen.cluelib.data.ClueDetailInfo;

public final class ClueDetailPresenterImpl extends ClueDetailContract.ClueDetailPresenter {

    @Override
    public final void loadClueDetail(int clueId) {
        BaseRequestObserver observer = apiService.getClueDetail(clueId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this){
                    @Override
                    public final void onSuccess(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        // Results that arrive after the view has detached are dropped.
                        if (isViewAttached()){
                            view.showClueDetail((ClueDetailInfo) response.getData());
                        }
                    }

                    @Override
                    public final void showMessage(String msg, boolean needToast) {
                        if (isViewAttached()){
                            // On failure the view is still called, with null instead of detail
                            // data. The toast appears only when the observer asks for one.
                            view.showClueDetail(null);
                            if (needToast) {
                                view.showToast(R.string.get_info_fail);
                            }
                        }
                    }
                });
        compositeDisposable.add(observer);
    }
}
