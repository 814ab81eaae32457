/*
 * Loads one time-off request by id. The loading indicator is shown and the request runs through
 * ResponseTransformer. Either callback hides the indicator. On success the payload is cast to
 * BaseResponse of TimeOffDetail and its data goes to the view.
 */
package com.veldafen.signlib.sign.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.signlib.data.TimeOffDetail;
import com.veldafen.signlib.sign.contract.TimeOffDetailContract;

public final class TimeOffDetailPresenter extends TimeOffDetailContract.Presenter {
    @Override
    public final void getTimeOffDetail(int id) {
        // Called without an isViewAttached check, so the view must be attached when this runs, and
        // the callbacks assume it still is.
        view.showLoading();
        BaseRequestObserver requestObserver = signApiService.getTimeOffDetail(id).compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(TimeOffDetailPresenter.this) {
                    @Override
                    public final void showMessage(String message, boolean isNetworkError) {
                        // The message itself is not shown; a failure only ends the loading state.
                        TimeOffDetailPresenter.this.view.hideLoading();
                    }


                    @Override
                    public final void onSuccess(Object data) {
                        BaseResponse<TimeOffDetail> response = (BaseResponse<TimeOffDetail>) data;
                        TimeOffDetailPresenter.this.view.hideLoading();
                        // getData() is passed to the view unchecked.
                        TimeOffDetailPresenter.this.view.showTimeOffDetail(response.getData());
                    }
                });
        compositeDisposable.add(requestObserver);
    }
}
