/*
 * Loads one car's detail by id and passes the returned CarInfo to the attached CarView. The
 * loading indicator is shown from the start until the result arrives. The subscription is added to
 * compositeDisposable.
 */
package com.veldafen.carlib.car.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.carlib.car.contract.CarContract;
import com.veldafen.uploadlib.data.CarInfo;

public final class CarPresenterImpl extends CarContract.CarPresenter {

    @Override
    public void loadCarDetail(int carId) {
        view.showLoading();

        // The second argument is the fixed value 12 on every detail request.
        BaseRequestObserver observer = apiService.getCarDetail(carId, 12)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<CarInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CarInfo> response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showCarDetail(response.getData());
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isNetError) {
                        // On failure only the loading indicator is hidden. Neither showCarDetail
                        // nor closePage is called, so the screen keeps what it showed before.
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

}
