/*
 * Loads one page of clue records and shows the loading view only for page 1. Any success or
 * failure that reaches an attached view hides loading and passes the view either that page's
 * results or null. The subscription is tracked in the presenter's composite disposable.
 */
package com.veldafen.cluelib.clue.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluelib.clue.contract.ClueListContract;

public final class ClueListPresenterImpl extends ClueListContract.ClueListPresenter {
    @Override
    public final void loadClueList(int page, int pageNum) {
        // Only the first page shows the loading view
        if (page == 1){
            // This call has no attachment check, so loadClueList expects the view to be attached
            // when it is called.
            view.showLoading();
        }

        // Both page and pageNum are passed to the API unchanged.
        BaseRequestObserver observer = apiService.getClueList(page, pageNum)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver(this){
                    @Override
                    public final void onSuccess(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        if (isViewAttached()){
                            view.hideLoading();
                            // A success with null data passes null, so the list
                            // can end its loading state for that page.
                            if (response.getData() != null) {
                                // The data is cast to ListInfo, and only its results list reaches
                                // the view.
                                view.showClueList(((ListInfo) response.getData()).getResults());
                            } else {
                                view.showClueList(null);
                            }
                        }
                    }

                    @Override
                    public final void showMessage(String msg, boolean needToast) {
                        if (isViewAttached()){
                            view.hideLoading();
                            // An error is reported as a null list, the same signal as a success
                            // with no data. No toast is shown here.
                            view.showClueList(null);
                        }
                    }
                });
        compositeDisposable.add(observer);
    }
}
