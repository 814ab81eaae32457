/*
 * Runs the SMS login steps. Each method sends one request through loginApiService, unwraps it with
 * ResponseTransformer and subscribes a BaseRequestObserver. That observer's showMessage handles
 * failure and its onSuccess handles the result. Every subscription is added to compositeDisposable
 * so it can be disposed with the others held there. Each view callback first checks
 * isViewAttached(), so a detached view is never touched.
 */
package com.veldafen.loginlib.login.presenter;

import android.util.Log;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.data.AccountSms;
import com.veldafen.loginlib.login.contract.VerifyContract;

/**
 * 短信验证登录
 */
public final class SmsLoginPresenter extends VerifyContract.VerifyPresenter {

  @Override
  public void verifyPhone(String phone) {
    // Asks checkVisitorBySms about the number, and on success tells the view with
    // onVerifyFinished.
    BaseRequestObserver observer = loginApiService.checkVisitorBySms(phone)
        .compose(new ResponseTransformer<>())
        .subscribeWith(new BaseRequestObserver(this) {

          @Override
          public void showMessage(String msg, boolean show) {
            // Unlike verifyCode, the server's own message is shown here and the show flag is not
            // consulted.
            if (isViewAttached()) {
              view.dismissLoading();
              view.showToast(msg);
            }
            Log.i("liu", "checkVisitorBySms fail.");
          }

          @Override
          public void onSuccess(Object o) {
            BaseResponse response = (BaseResponse) o;
            if (isViewAttached()) {
              // getData() is cast to String, matching the BaseResponse<String> type that
              // checkVisitorBySms declares.
              new AccountSms((String) response.getData(), response.getMsg());
              view.onVerifyFinished();
            }
            Log.i("liu", "checkVisitorBySms success.");
          }
        });
    compositeDisposable.add(observer);
  }

  @Override
  public void verifyCode(final String phone, String strCode) {
    // phone is final so the anonymous observer can pass it on to onVerified after loginSms
    // succeeds.
    BaseRequestObserver observer = loginApiService.loginSms(phone, strCode)
        .compose(new ResponseTransformer<>())
        .subscribeWith(new BaseRequestObserver(this) {
          @Override
          public void showMessage(String msg, boolean show) {
            if (isViewAttached()) {
              view.dismissLoading();
              // show only decides whether the generic login_fail text appears; the server message
              // is not shown on this path.
              if (show) {
                view.showToast(context.getString(R.string.login_fail));
              }
            }
          }

          @Override
          public void onSuccess(Object o) {
            BaseResponse response = (BaseResponse) o;
            if (isViewAttached()) {
              // The view gets the whole response, the phone and an empty third argument, and
              // loading is dismissed afterwards.
              view.onVerified(response, phone, "");
              view.dismissLoading();
            }
          }
        });
    compositeDisposable.add(observer);
  }

  @Override
  public void initData() {
    // Sends confirm_phone with no arguments; both outcomes are only logged and the view is never
    // called.
    BaseRequestObserver observer = loginApiService.confirmPhone()
        .compose(new ResponseTransformer<>())
        .subscribeWith(new BaseRequestObserver(this) {

          @Override
          public void showMessage(String msg, boolean show) {
            Log.i("liu", "Confirm phone fail.");
          }

          @Override
          public void onSuccess(Object o) {
            Log.i("liu", "Confirm phone success.");
          }
        });
    compositeDisposable.add(observer);
  }
}
