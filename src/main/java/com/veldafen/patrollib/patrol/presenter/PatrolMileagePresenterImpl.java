/*
 * Fetches the total patrol mileage and one page of mileage records from the inherited
 * patrolApiService and hands the results to the view. Each request is wrapped in a
 * BaseRequestObserver and added to the inherited disposables. Callbacks check isViewAttached
 * first, so a detached view is never touched.
 */
package com.veldafen.patrollib.patrol.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.patrollib.data.PatrolMileageInfo;
import com.veldafen.patrollib.patrol.contract.PatrolMileageContract;

/**
 * 巡圈里程MvpPresenter实现类
 */
public final class PatrolMileagePresenterImpl extends PatrolMileageContract.PatrolMileagePresenter {

    @Override
    public final void loadTotalMileage() {
        BaseRequestObserver mBaseRequestObserver = patrolApiService.getTotalMileage()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<Integer>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Integer> t) {
                        if (isViewAttached()) {
                            view.showTotalMileage(t.getData());
                        }
                    }

                    // The failure callback is empty, so a failed total request leaves the view
                    // unchanged and shows nothing.
                    @Override
                    public void showMessage(String errorMsg, boolean showSpecialError) {

                    }
                });
        disposables.add(mBaseRequestObserver);
    }

    @Override
    public final void loadMileageList(int page, int pageSize) {
        // The loading indicator is shown before the request. The success and failure callbacks
        // both hide it again, but only while a view is still attached.
        view.showLoading();
        BaseRequestObserver mBaseRequestObserver = patrolApiService.getPatrolMileageList(page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<PatrolMileageInfo>>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ListInfo<PatrolMileageInfo>> t) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // Only the results list inside the page wrapper is passed on; the rest
                            // of the wrapper is dropped.
                            view.showMileageList(t.getData().getResults());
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
}
