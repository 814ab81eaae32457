/*
 * Fetches one clue's detail by id and hands it to the view. Both callbacks act only while the view
 * is still attached. On failure the view receives a null detail, and a failure toast is shown only
 * when the isLogin flag is true.
 */
package com.veldafen.cluedisposelib.cluedispose.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluedisposelib.R;
import com.veldafen.cluedisposelib.cluedispose.contract.ClueDetailContract;
import com.veldafen.cluelib.data.ClueDetailInfo;

/**
 * @description : 线索处置详情信息获取Presenter
 */
public final class ClueDetailPresenter extends ClueDetailContract.ClueDetailPresenter
{

    @Override
    public void loadClueDetail(int clueId)
    {
        // The raw response goes through ResponseTransformer before the observer sees it. The
        // observer is built with this presenter so it can check attachment and reach the view.
        BaseRequestObserver<BaseResponse<ClueDetailInfo>> observer = apiService.getClueDetail(clueId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ClueDetailInfo>>(this)
                {

                    @Override
                    public void onSuccess(BaseResponse<ClueDetailInfo> data)
                    {
                        if (isViewAttached())
                        {
                            view.showClueDetail(data.getData());
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isLogin)
                    {
                        if (isViewAttached())
                        {
                            // A null detail is pushed first, so the view's detail state is reset
                            // even when no toast follows.
                            view.showClueDetail(null);
                            if (isLogin)
                            {
                                view.showToast(R.string.get_info_fail);
                            }
                        }
                    }
                });
        // subscribeWith returns the observer itself, which is the Disposable kept here so the
        // request can be disposed with the presenter's other subscriptions.
        disposables.add(observer);
    }
}
