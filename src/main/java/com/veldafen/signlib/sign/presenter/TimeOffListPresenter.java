/*
 * Builds a query map for one page of time-off records, fetches it and hands the list to the view.
 * The loading indicator stays on for as long as the request runs.
 */
package com.veldafen.signlib.sign.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.signlib.data.TimeOffListBean;
import com.veldafen.signlib.sign.contract.TimeOffListContract;

import java.util.HashMap;
import java.util.List;

public final class TimeOffListPresenter extends TimeOffListContract.Presenter {
    @Override
    public final void getTimeOffRecords(int page, int count, boolean type) {
        view.showLoading();
        // Capacity 4 matches the largest number of keys this method puts.
        HashMap<String, Object> options = new HashMap<>(4);
        options.put("page_no", page);
        options.put("page_size", count);
        // For type true the map holds page_no, page_size, check_status "0" and check_list_type
        // true; for false it holds only page_no, page_size and check_list_type false. For example,
        // page 1, count 20, true gives four entries.
        if (type) {
            options.put("check_status", "0");
        }
        // Sent in both cases as a Boolean, while check_status is sent as the String "0".
        options.put("check_list_type", type);

        BaseRequestObserver requestObserver = signApiService.getTimeOffRecord(options)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(TimeOffListPresenter.this) {
                    @Override
                    public final void showMessage(String message, boolean isError) {
                        // Errors only clear loading; no message is shown.
                        TimeOffListPresenter.this.view.hideLoading();
                    }

                    @Override
                    public final void onSuccess(Object data) {
                        BaseResponse<List<TimeOffListBean>> response = (BaseResponse<List<TimeOffListBean>>) data;
                        TimeOffListPresenter.this.view.hideLoading();
                        TimeOffListPresenter.this.view.showTimeOffRecords(response.getData());
                    }
                });
        compositeDisposable.add(requestObserver);
    }
}
