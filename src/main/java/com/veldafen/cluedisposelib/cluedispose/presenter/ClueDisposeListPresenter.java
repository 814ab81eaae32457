/*
 * Loads one page of clues for a given status and pushes that page's rows to the list view. A
 * loading indicator is shown before the request and hidden in either callback, but only while the
 * view is still attached.
 */
package com.veldafen.cluedisposelib.cluedispose.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluedisposelib.cluedispose.contract.ClueListContract;
import com.veldafen.uploadlib.data.ClueInfo;

/**
 * @description : 线索处置列表数据获取Presenter
 */
public final class ClueDisposeListPresenter extends ClueListContract.ClueListPresenter
{

    @Override
    public void loadClues(String status, int page, int pageSize)
    {
        // showLoading runs without an attachment check, so the view must be attached when
        // loadClues is called.
        view.showLoading();
        // status is sent exactly as given. The fragment sends "dealed" or "undeal".
        BaseRequestObserver<BaseResponse<ListInfo<ClueInfo>>> observer = apiService.getClueDisposeList(status, page, pageSize)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<ClueInfo>>>(this)
                {

                    @Override
                    public void onSuccess(BaseResponse<ListInfo<ClueInfo>> data)
                    {
                        if (isViewAttached())
                        {
                            view.hideLoading();
                            // Only the page's results reach the view; the other ListInfo fields
                            // are not passed on. Null data passes null, so the list ends its loading
                            // state for that page.
                            view.showClues(data.getData() != null ? data.getData().getResults() : null);
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isLogin)
                    {
                        if (isViewAttached())
                        {
                            // A failure only ends the loading state. showClues is not called, and
                            // the message is not shown.
                            view.hideLoading();
                        }
                    }
                });
        disposables.add(observer);
    }
}
