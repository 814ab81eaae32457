/*
 * Requests one page of cars from apiService and unwraps the response through ResponseTransformer.
 * If the view is still attached, it hands the list to CarListView. The subscription is added to
 * compositeDisposable.
 */
package com.veldafen.carlib.car.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.carlib.car.contract.CarListContract;
import com.veldafen.uploadlib.data.CarInfo;

import java.util.List;

public final class CarListPresenterImpl extends CarListContract.CarListPresenter {

    @Override
    public void loadCarList(int page, int pageSize) {
        // Only page 1 shows the loading indicator, so later pages load without it, while
        // hideLoading still runs on every result.
        if (page == 1) {
            view.showLoading();
        }

        BaseRequestObserver observer = apiService.getCarList(page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<List<CarInfo>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<List<CarInfo>> response) {
                        // A result that arrives after the view has detached is dropped without
                        // touching the view.
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showCarList(response.getData());
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isNetError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // A failure reaches the view as a null list, so showCarList has to
                            // treat null as the error case. The message and the network flag are
                            // not passed on.
                            view.showCarList(null);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

}
