/*
 * Loads one page of alarms via apiService.getAlarmList and passes the page's results to the view,
 * cast to AlarmListContract.AlarmListView. The request observer joins disposables, and success and
 * failure both hide the loading indicator while the view is still attached.
 */
package com.veldafen.homelib.home.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.homelib.home.alarm.AlarmListContract;
import com.veldafen.homelib.home.bean.AlarmListBean;

public final class AlarmListPresenter extends AlarmListContract.AlarmListPresenter {

    @Override
    public final void loadAlarms(int pageNo, int pageSize) {

        // Only the first page shows the loading indicator, so paging further, e.g. pageNo 2, loads
        // without it.
        if(pageNo==1) {
            view.showLoading();
        }

        BaseRequestObserver<BaseResponse<ListInfo<AlarmListBean>>> observer = apiService.getAlarmList(pageNo, pageSize).compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<AlarmListBean>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ListInfo<AlarmListBean>> params) {
                        if (isViewAttached()) {
                            view.dismissLoading();
                            // A null data payload leaves the list untouched; otherwise getResults
                            // of the ListInfo page is shown.
                            if (params.getData()!=null) {
                                ((AlarmListContract.AlarmListView) view).showAlarms(params.getData().getResults());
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
