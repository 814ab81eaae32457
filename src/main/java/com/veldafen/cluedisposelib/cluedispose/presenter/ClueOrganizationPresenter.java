/*
 * Requests the organizations linked to a clue, optionally under a parent organization, and passes
 * the result to the view. The caller's info and action values are not sent to the server. They
 * travel through the callback and come back with the data, so the view can match the reply to the
 * request that caused it.
 */
package com.veldafen.cluedisposelib.cluedispose.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.cluedisposelib.cluedispose.contract.OrganizationContract;
import com.veldafen.cluedisposelib.data.ClueOrganizationInfo;
import com.veldafen.cluedisposelib.data.OrganizationInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 线索关联机构筛选链条数据获取Presenter
 */
public final class ClueOrganizationPresenter extends OrganizationContract.OrganizationPresenter
{

    @Override
    public void loadOrganizations(int clueId, int organizationId, OrganizationInfo info,
                                  int action)
    {
        // The map becomes the request parameters. For example, (12, 0) sends only {clue_id=12},
        // while (12, 5) sends {clue_id=12, p_id=5}.
        Map<String, Object> params = new HashMap<>();
        params.put("clue_id", clueId);
        // Only a positive organizationId adds p_id, so 0 or any negative value sends clue_id
        // alone.
        if (organizationId > 0)
        {
            params.put("p_id", organizationId);
        }
        view.showLoading();
        BaseRequestObserver<BaseResponse<ClueOrganizationInfo>> observer = apiService.getClueOrganizations(params)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ClueOrganizationInfo>>(this)
                {

                    @Override
                    public void onSuccess(BaseResponse<ClueOrganizationInfo> data)
                    {
                        if (isViewAttached())
                        {
                            view.hideLoading();
                            // The data may be null, and info and action are passed back unchanged
                            // from the call.
                            view.showOrganizations(data.getData(), info, action);
                        }
                    }

                    @Override
                    public void showMessage(String msg, boolean isLogin)
                    {
                        if (isViewAttached())
                        {
                            // On failure the loading state ends, but showOrganizations is not
                            // called.
                            view.hideLoading();
                        }
                    }
                });
        disposables.add(observer);
    }
}
