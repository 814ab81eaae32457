/*
 * Sends an alarm report: searchAlarms packs the given phone number with the latitude and longitude
 * read from com.preference.ImageLoader into a request map and posts it with
 * apiService.uploadAlarm. Neither the view nor disposables is involved; the outcome is only
 * logged.
 */
package com.veldafen.homelib.home.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.homelib.home.alarm.AlarmSearchContract;

import java.util.HashMap;
import java.util.Map;

public final class AlarmUploadPresenter extends AlarmSearchContract.AlarmSearchPresenter {

    /**
     * The Disposable returned by subscribeWith is not kept, which is why the CheckResult lint
     * warning is suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    public final void searchAlarms(String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("alarmTelephone", phoneNumber);
        map.put("lat", com.preference.ImageLoader.getLatitude());
        // Longitude is sent under the key "log".
        map.put(
                "log",
                com.preference.ImageLoader.getLongitude());
        apiService.uploadAlarm(map)
                .compose(new ResponseTransformer())
                .subscribeWith(
                        new BaseRequestObserver<Object>() {
                            @Override
                            public void onSuccess(Object
                                                          params) {
                                Log.i("dev", "call success");
                            }

                            @Override
                            public void showMessage(String message, boolean showButton) {
                                Log.i("dev", "call fail");
                            }
                        });
    }
}
