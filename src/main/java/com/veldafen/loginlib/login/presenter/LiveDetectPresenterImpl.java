/*
 * Runs identity checking in two steps. fetchLiveDetectParams asks ctidApiService for a random
 * record and hands it to the view. startLiveDetect later sends the ID number, the name, the face
 * image as Base64, and that record as JSON. A failure in either request reaches the view as a null
 * result, so the view tells failure from success by null.
 */
package com.veldafen.loginlib.login.presenter;

import android.util.Base64;

import com.veldafen.baselib.data.LiveDetectRandomResult;
import com.veldafen.baselib.data.LiveDetectResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.login.contract.LiveDetectContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份认证：取活体检测参数，提交身份证号、姓名与人脸照片核验
 */
public final class LiveDetectPresenterImpl extends LiveDetectContract.LiveDetectPresenter {

    @Override
    public void fetchLiveDetectParams() {
        view.showLoading();
        BaseRequestObserver observer = ctidApiService.getLiveDetectParams(new HashMap<String, Object>())
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        // On failure the view gets null instead of a record, which it must not
                        // pass to startLiveDetect as is.
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onRandomResult(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            // The unwrapped data is cast to LiveDetectRandomResult; the view is
                            // meant to pass this same object back later as the random argument of
                            // startLiveDetect.
                            view.onRandomResult((LiveDetectRandomResult) ((BaseResponse) o).getData());
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void startLiveDetect(String idCard, String name, byte[] face, LiveDetectRandomResult random) {
        Map<String, Object> params = new HashMap<>();
        params.put("idCard", idCard);
        params.put("name", name);
        // NO_WRAP keeps the Base64 text on a single line with no line breaks; a null face is sent
        // as an empty string instead of being encoded.
        params.put("face", face == null ? "" : Base64.encodeToString(face, Base64.NO_WRAP));
        // The random record goes back as it came.
        params.put("random", gson.toJson(random));
        BaseRequestObserver observer = ctidApiService.startCheck(params)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this) {
                    @Override
                    public void showMessage(String msg, boolean show) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.onDetectResult(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The response data is cast to LiveDetectResult; data of any other
                            // type fails here with a ClassCastException.
                            view.onDetectResult((LiveDetectResult) ((BaseResponse) o).getData());
                        }
                    }
                });
        compositeDisposable.add(observer);
    }

    @Override
    public void initData() {
    }
}
