/*
 * Drives the notice view through two requests. loadNotices posts the phone number plus latitude
 * and longitude from com.preference.ImageLoader to apiService.uploadAlarm and only logs the
 * outcome, while refresh asks apiService.getNoticeList for a first page of five entries and hands
 * its results to the view cast to NoticeContract.NoticeView. Neither subscription is added to
 * disposables.
 */
package com.veldafen.homelib.home.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.homelib.home.alarm.NoticeContract;

import java.util.HashMap;
import java.util.Map;

public final class NoticePresenter extends NoticeContract.NoticePresenter {
    /**
     * Builds the same map and call as AlarmUploadPresenter.searchAlarms; the returned Disposable
     * is dropped, hence the suppressed CheckResult warning.
     */
    @SuppressLint("CheckResult")
    @Override
    public final void loadNotices(String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("alarmTelephone", phoneNumber);
        map.put("lat", com.preference.ImageLoader.getLatitude());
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


    @SuppressLint("CheckResult")
    @Override
    public final void refresh() {
        // Request parameters are fixed: page 1, page size 5, is_own 1, with info_type and read
        // sent as empty strings.
        Map<String, Object> map = new HashMap<>();
        map.put(
                "page_no",
                1
        );
        map.put("page_size", 5);
        map.put("is_own", 1);
        map.put("info_type", "");
        map.put("read", "");
        apiService.getNoticeList(map).
                compose(new ResponseTransformer()).
                subscribeWith(
                        new BaseRequestObserver<BaseResponse<ListInfo>> () {
                            @Override
                            public void onSuccess(BaseResponse<ListInfo>
                                                          params) {

                            // Results reach the view only while it is attached; failures are
                            // swallowed, leaving the current list as it was.
                            if (isViewAttached()) {
                                ((NoticeContract.NoticeView) view).showNotices(params.getData().getResults());
                            }
                        }

                        @Override
                        public void showMessage(String message, boolean showButton) {

                        }
                    });

    }

}
