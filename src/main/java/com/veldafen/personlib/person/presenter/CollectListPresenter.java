/*
 * Loads one page of person-collection records and passes the list to the view. The request goes
 * through ResponseTransformer and BaseRequestObserver. Success hands over the page, and failure
 * only clears the loading state.
 */
package com.veldafen.personlib.person.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.personlib.person.contract.PersonCollectListContract;
import com.veldafen.uploadlib.data.PersonCollectInfo;

import java.util.List;

/**
 * 人员采集记录Presenter
 *  
 */
public final class CollectListPresenter extends PersonCollectListContract.PersonCollectListPresenter {
    @Override
    public void loadCollectList(int page, int pageSize) {
        // Only page 1 shows the loading indicator, so fetching page 2, 3 and later does not block
        // the screen; hideLoading still runs for every page.
        if (page == 1) {
            view.showLoading();
        }
        BaseRequestObserver<BaseResponse<List<PersonCollectInfo>>> requestObserver = personApiService.getPersonCollectList(page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<List<PersonCollectInfo>>>(this) {

                    // On failure the view receives no list call, only hideLoading, and the message
                    // is dropped.
                    @Override
                    public void showMessage(String msg, boolean isError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PersonCollectInfo>> value) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The page is passed as received; this presenter keeps no page state,
                            // so appending to earlier pages is left to showCollectList.
                            view.showCollectList(value.getData());
                        }
                    }
                });

        // Registered in disposables so a pending page request can be disposed with the presenter's
        // others.
        disposables.add(requestObserver);
    }
}
