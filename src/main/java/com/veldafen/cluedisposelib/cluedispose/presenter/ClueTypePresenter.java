/*
 * Fetches the list of clue types and passes it to the view, with loading shown around the request.
 * The view always gets a showClueTypes call, as long as it is still attached: the list on success,
 * or null on failure.
 */
package com.veldafen.cluedisposelib.cluedispose.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluedisposelib.cluedispose.contract.ClueTypeContract;
import com.veldafen.cluelib.data.ClueTypeInfo;

import java.util.List;

/**
 * @description : 线索类型数据获取Presenter
 */
public final class ClueTypePresenter extends ClueTypeContract.ClueTypePresenter
{

    @Override
    public void loadClueTypes()
    {
        view.showLoading();
        BaseRequestObserver<BaseResponse<List<ClueTypeInfo>>> observer = apiService.getClueTypes()
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<List<ClueTypeInfo>>>(this)
                {

                    @Override
                    public void onSuccess(BaseResponse<List<ClueTypeInfo>> data)
                    {
                        if (isViewAttached())
                        {
                            view.hideLoading();
                            // data.getData() is passed as-is, so the view must accept a null or
                            // empty list.
                            view.showClueTypes(data.getData());
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isLogin)
                    {
                        if (isViewAttached())
                        {
                            view.hideLoading();
                            // Null marks the failure. The view gets no message text, since msg is
                            // ignored.
                            view.showClueTypes(null);
                        }
                    }
                });
        disposables.add(observer);
    }
}
