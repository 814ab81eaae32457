/*
 * Loads the register types for a key, and checks whether registration is open for the chosen
 * types. loadRegisterTypes hands isSocial back to the view unchanged on success and on failure, so
 * the view knows which list answered. checkRegisterTime joins the chosen cfgValues into one
 * comma-separated string and reports that string back with the answer.
 */
package com.veldafen.loginlib.login.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.data.RegisterTypeResult;
import com.veldafen.loginlib.login.contract.RegisterTypeContract;

import java.util.List;

/**
 * 选择注册身份：身份列表、注册时间校验
 */
public final class RegisterTypePresenterImpl extends RegisterTypeContract.RegisterTypePresenter {

    @Override
    public void loadRegisterTypes(String key, final boolean isSocial) {
        BaseRequestObserver observer = loginApiService.getRegisterTypes(key)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.onRegisterTypesLoaded(null, isSocial);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The data is read before the attachment check; a null body gives the view
                        // a null list, the same as a failure.
                        RegisterTypeResult result = (RegisterTypeResult) ((BaseResponse) o).getData();
                        if (isViewAttached()) {
                            view.onRegisterTypesLoaded(result == null ? null : result.getConstants(), isSocial);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void checkRegisterTime(List<RegisterTypeResult.RegisterType> types) {
        // A comma goes before every value except the first: values A, B and C give "A,B,C". An
        // empty list gives "", and the request is still sent.
        StringBuilder builder = new StringBuilder();
        for (RegisterTypeResult.RegisterType type : types) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(type.getCfgValue());
        }
        final String codes = builder.toString();
        view.showLoading();
        BaseRequestObserver observer = loginApiService.checkRegisterTime(codes)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The same codes string is returned in both outcomes, so the view gets
                            // the joined values whether or not the time check passed.
                            view.onRegisterTimeChecked(false, codes);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onRegisterTimeChecked(true, codes);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void initData() {
    }
}
