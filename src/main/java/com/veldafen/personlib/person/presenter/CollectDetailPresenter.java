/*
 * Fetches one person-collection record by id and hands it to the detail view. The loading
 * indicator is shown before the request and hidden on both outcomes. The reply passes through
 * ResponseTransformer, and BaseRequestObserver then routes it to onSuccess or showMessage.
 */
package com.veldafen.personlib.person.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.personlib.person.contract.PersonCollectDetailContract;
import com.veldafen.uploadlib.data.PersonCollectInfo;

/**
 * 人员采集详情Presenter
 *
 */
public final class CollectDetailPresenter extends PersonCollectDetailContract.PersonCollectDetailPresenter {
    @Override
    public void loadCollectInfo(int id) {
        view.showLoading();
        BaseRequestObserver<BaseResponse<PersonCollectInfo>> requestObserver = personApiService.getPersonCollectDetail(id, 12)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<PersonCollectInfo>>(this) {

                    // The failure path only dismisses the loading indicator; the message is not
                    // passed on and showCollectInfo is not called.
                    @Override
                    public void showMessage(String msg, boolean isError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<PersonCollectInfo> value) {
                        // The view is touched only while isViewAttached reports true, since the
                        // reply can arrive after the screen has gone.
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showCollectInfo(value.getData());
                        }
                    }
                });

        // Adds the subscription to the shared disposables collection so it can be disposed
        // together with the presenter's other requests.
        disposables.add(requestObserver);
    }

}
