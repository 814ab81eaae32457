/*
 * Loads a page of self-registered users with optional keyword, group and activation status
 * filters. It sends snake_case paging keys, unlike the camelCase keys used by the group queries.
 * Results go to showRegisterUsers. No loading indicator is shown, and the error route leaves the
 * view untouched.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.usermanager.contract.RegisterUserContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:群众注册人员的Presenter
 */
public final class MassUserPresenter extends RegisterUserContract.RegisterUserPresenter {/*群众注册人员的Presenter*/

    @Override
    public final void loadRegisterUsers(int page, int limit, String key, String orgId, String status) {
        Map<String, Object> param = new HashMap<>();
        param.put("page_no", page);
        param.put("page_size", limit);
        // The keyword is omitted when it is null or empty.
        if (!TextUtils.isEmpty(key)) {
            param.put("condition", key);
        }
        // Only the exact string "-1" means no filter; any other value, including null, is put into
        // the map. For example, orgId "12" adds user_group_id=12, while "-1" adds nothing.
        if (!"-1".equals(orgId)) {
            param.put("user_group_id", orgId);
        }
        // Status follows the same rule: only "-1" leaves activate_status out.
        if (!"-1".equals(status)) {
            param.put("activate_status", status);
        }

        BaseRequestObserver<BaseResponse> observer = apiService.getMassUserList(param)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.showRegisterUsers(((ListInfo) response.getData()).getResults());
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {

                    }
                });

        disposables.add(observer);
    }
}
