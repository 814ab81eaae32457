/*
 * Loads the three lists used for registration details: system constants for a key, the police
 * stations, and the gas stations under a police station code. Each request starts the view's
 * loading, and on failure passes null to that list's callback. On success the response data is
 * unwrapped, and the station lists are cast as raw Lists.
 */
package com.veldafen.loginlib.login.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.login.contract.StationInfoContract;

import java.util.List;

/**
 * 注册信息：区域、派出所、加油站
 */
public final class StationInfoPresenterImpl extends StationInfoContract.StationInfoPresenter {

    @Override
    public void loadConstants(String key) {
        view.showLoading();
        BaseRequestObserver observer = loginApiService.getSystemConstant(key)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        // A failure gives null rather than an empty list, so the view can tell a
                        // failed load from a key with no constants.
                        if (isViewAttached()) {
                            view.onConstantsLoaded(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Constants come wrapped in a ConstantResult; a null result gives the view
                        // null, the same as a failure.
                        ConstantResult result = (ConstantResult) ((BaseResponse) o).getData();
                        if (isViewAttached()) {
                            view.onConstantsLoaded(result == null ? null : result.getConstants());
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void loadPoliceStations() {
        view.showLoading();
        BaseRequestObserver observer = loginApiService.getPoliceStation()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onPoliceStationsLoaded(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // This is a raw List cast: the elements are taken to be
                            // PoliceStationInfo without checking, so a wrong element type fails
                            // only where the view reads an item.
                            view.onPoliceStationsLoaded((List) ((BaseResponse) o).getData());
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void loadGasStations(String policeStationCode) {
        view.showLoading();
        BaseRequestObserver observer = loginApiService.getGasStation(policeStationCode)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.onGasStationsLoaded(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            // The same raw cast as for police stations, here for GasStationInfo
                            // items.
                            view.onGasStationsLoaded((List) ((BaseResponse) o).getData());
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void initData() {
    }
}
