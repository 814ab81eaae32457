/*
 * Loads pages of self patrols from the inherited patrolApiService and passes each page's results
 * to the view with a loadMore flag. Both requests are tracked in disposables. On either outcome
 * they hide the loading indicator, as long as a view is attached.
 */
package com.veldafen.patrollib.patrol.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.patrollib.data.SelfPatrolInfo;
import com.veldafen.patrollib.patrol.contract.SelfPatrolListContract;

/**
 * 我的巡圈列表MvpPresenter实现类
 */
public final class SelfPatrolListPresenterImpl extends SelfPatrolListContract.SelfPatrolListPresenter {

    @Override
    public final void loadFirstSelfPatrolPage() {
        // Calls the one-argument getSelfPatrolList with page 1. Unlike loadSelfPatrolPage it does
        // not call showLoading itself, but it still hides the indicator on both outcomes.
        BaseRequestObserver mBaseRequestObserver = patrolApiService.getSelfPatrolList(1)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<SelfPatrolInfo>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ListInfo<SelfPatrolInfo>> t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // loadMore is false here, marking these results as the first page.
                            view.showSelfPatrols(t.getData().getResults(), false);
                        }
                    }

                    @Override
                    public void showMessage(String errorMsg, boolean showSpecialError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
        disposables.add(mBaseRequestObserver);
    }

    @Override
    public final void loadSelfPatrolPage(int page, int pageSize) {
        // Shows loading before the request. The results always go to the view with loadMore set to
        // true, whatever page is passed, even page 1.
        view.showLoading();
        BaseRequestObserver mBaseRequestObserver = patrolApiService.getSelfPatrolList(page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<SelfPatrolInfo>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ListInfo<SelfPatrolInfo>> t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showSelfPatrols(t.getData().getResults(), true);
                        }
                    }

                    // On failure only the indicator is hidden; showSelfPatrols is not called, so
                    // the view gets no new data.
                    @Override
                    public void showMessage(String errorMsg, boolean showSpecialError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });
        disposables.add(mBaseRequestObserver);
    }
}
