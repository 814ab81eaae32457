/*
 * Drives a registration form: loading option constants and gas stations, checking a chosen option
 * before its picker opens, and submitting the selected user groups. The view learns results
 * through showConstants, showStations, showPicker and closePage. Wherever loading is shown, these
 * calls come after it is hidden. selectConstant shows no loading and no failure message, so a
 * check that does not succeed simply leaves the picker closed.
 */
package com.veldafen.minelib.mine.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.minelib.mine.contract.RegisterContract;
import com.veldafen.minelib.mine.view.JoinRoleItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RegisterPresenter extends RegisterContract.RegisterPresenter {

    @Override
    public final void selectConstant(final JoinRoleItemView item, ConstantInfo constant) {
        // The constant's cfg value is sent to checkRegisterTime. Only a successful check opens the
        // picker for the tapped item, which the observer captures as a final parameter.
        BaseRequestObserver subscriber = mApi.checkRegisterTime(constant.getCfgValue())
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    // Left empty, so whatever this hook receives is not shown and no picker opens.
                    @Override
                    public final void showMessage(String text, boolean isResponse) {

                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        if (isViewAttached()) {
                            mView.showPicker(item);
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void loadConstants(String registerCode) {
        mView.showLoading();

        // registerCode is passed back to the view with the results, or with null on failure, so
        // each list arrives tagged with the code it was loaded for.
        BaseRequestObserver subscriber = mApi.getSystemConstant(registerCode)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((RegisterContract.RegisterView) mView).showConstants(registerCode, null);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((RegisterContract.RegisterView) mView).showConstants(
                                    registerCode,
                                    ((ConstantResult) response.getData()).getConstants()
                            );
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void loadStations(String gasStationCode) {
        mView.showLoading();

        // On failure, showStations receives null rather than an empty list.
        BaseRequestObserver subscriber = mApi.getGasStation(gasStationCode)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((RegisterContract.RegisterView) mView).showStations((List) null);
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        BaseResponse response = (BaseResponse) bean;
                        if (isViewAttached()) {
                            mView.hideLoading();
                            ((RegisterContract.RegisterView) mView).showStations((List) response.getData());
                        }
                    }
                });

        mDisposables.add(subscriber);
    }

    @Override
    public final void register(RegisterInfo info) {
        mView.showLoading();

        // 构建服务器请求参数
        Map<String, Object> map = new HashMap<>();
        // userGroups is always put in the map, whatever it holds. gasStationCode is added only
        // when non-empty, so an empty code is left out of the request.
        map.put("userGroups", info.getUserGroups());
        if (!TextUtils.isEmpty(info.getGasStationCode())) {
            map.put("gasStationCode", info.getGasStationCode());
        }

        // 发送服务器请求
        BaseRequestObserver subscriber = mApi.addUserGroup(map)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public final void showMessage(String text, boolean isResponse) {
                        // Failure only hides loading, so the page stays open.
                        if (isViewAttached()) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public final void onSuccess(Object bean) {
                        // Success hides loading and then closes the page. Nothing else is reported
                        // to the view.
                        if (isViewAttached()) {
                            mView.hideLoading();
                            mView.closePage();
                        }
                    }
                });

        mDisposables.add(subscriber);
    }
}
