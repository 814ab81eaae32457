/*
 * Fetches one alarm by id through apiService.getAlarmDetail, unwraps the response with
 * ResponseTransformer and hands the AlarmListBean to the view. The request observer is added to
 * the presenter's disposables alongside its other subscriptions.
 */
package com.veldafen.homelib.home.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.homelib.home.alarm.AlarmDeleteContract;
import com.veldafen.homelib.home.bean.AlarmListBean;

public final class AlarmDetailPresenter extends AlarmDeleteContract.AlarmDeletePresenter {

    @Override
    public final void deleteAlarm(int id) {
        BaseRequestObserver<BaseResponse<AlarmListBean>> observer = apiService.getAlarmDetail(id).compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<AlarmListBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<AlarmListBean> params) {
                        // Both callbacks check isViewAttached first, since the response can arrive
                        // after the view detached; the loading indicator is hidden on success and
                        // on failure, and showAlarm runs only when data is non-null.
                        if (isViewAttached()) {
                            view.dismissLoading();
                            if (params.getData()!=null) {
                                view.showAlarm(params.getData());
                            }
                        }
                    }

                    @Override
                    public void showMessage(String message, boolean isNet) {
                        if (isViewAttached()) {

                            view.dismissLoading();

                        }
                    }
                });
        disposables.add(observer);

    }
}
