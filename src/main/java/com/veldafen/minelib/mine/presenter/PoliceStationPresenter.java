/*
 * Serves a station screen with four requests: submitting a gas station and police station pair,
 * and loading gas stations, police stations and system constants. Each request shows loading first
 * and hides it on both outcomes if the view is still attached. On failure, the gas station and
 * constant loads pass null to the view. The police station load and the submit only hide loading.
 * Results are cast to a raw List or to ConstantResult.
 */
package com.veldafen.minelib.mine.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.mine.contract.StationContract;

import java.util.List;

public final class PoliceStationPresenter extends StationContract.StationPresenter {

    @Override
    public final void modifyPoliceStation(String gasStationCode, String policeStationCode) {
        // mView is used here before any attach check, so a view must be attached when this is
        // called. The same holds for the three loads below.
        mView.showLoading();

        BaseRequestObserver subscriber = mApi.modifyPoliceStation(gasStationCode, policeStationCode)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        if (isViewAttached()) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        // onSubmit is called only after loading is hidden, and only on success.
                        if (isViewAttached()) {
                            mView.hideLoading();
                            mView.onSubmit();
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void loadGasStations(String gasStationCode) {
        mView.showLoading();

        BaseRequestObserver subscriber = mApi.getGasStation(gasStationCode)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        // Failure passes null rather than an empty list, so the view must accept
                        // null here.
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((StationContract.StationView) mView).showGasStations(null);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        // The data is passed on as a raw List, with whatever element type the API
                        // returned.
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((StationContract.StationView) mView).showGasStations((List) response.getData());
                        }
                    }
                });


        // The subscription is tracked in mDisposables with the presenter's other requests.
        mDisposables.add(subscriber);
    }

    @Override
    public final void loadPoliceStations() {
        mView.showLoading();

        BaseRequestObserver subscriber = mApi.getPoliceStation()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        // Unlike the gas station load, there is no null callback here, so the view
                        // keeps whatever police stations it already had.
                        if (isViewAttached()) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((StationContract.StationView) mView).showPoliceStations((List) response.getData());
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void loadConstants(String code) {
        mView.showLoading();

        BaseRequestObserver subscriber = mApi.getSystemConstant(code)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        if (isViewAttached()) {
                            // On failure the view gets null constants.
                            mView.hideLoading();
                            ((StationContract.StationView) mView).showConstants(null);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        if (isViewAttached()) {
                            // Only the constants list inside ConstantResult reaches the view.
                            mView.hideLoading();
                            ((StationContract.StationView) mView).showConstants(((ConstantResult) response.getData()).getConstants());
                        }
                    }
                });


        mDisposables.add(subscriber);
    }
}
