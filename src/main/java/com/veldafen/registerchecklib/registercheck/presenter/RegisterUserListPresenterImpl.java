/*
 * Requests one page of registered users for the register-check list, optionally filtered by status
 * and keyword, and passes that page's results to the view.
 */
package com.veldafen.registerchecklib.registercheck.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.registerchecklib.registercheck.contract.RegisterUserListContract;

import java.util.HashMap;
import java.util.Map;

public final class RegisterUserListPresenterImpl extends RegisterUserListContract.RegisterUserListPresenter {

    @Override
    public void loadRegisterUsers(int pageNo, int pageSize, String checkType, String keyword) {

        Map<String, Object> options = new HashMap<>();
        // These paging keys are snake_case page_no and page_size, unlike the pageNo and pageSize
        // keys that the user-group request uses.
        options.put("page_no", pageNo);
        options.put("page_size", pageSize);
        // "-1" means no status filter
        if (!"-1".equals(checkType)) options.put("status", checkType);
        // A null or empty keyword is omitted instead of being sent as an empty filter.
        if (!TextUtils.isEmpty(keyword)) options.put("keyword", keyword);

        BaseRequestObserver observer = apiService.getRegisterCheckList(options)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<RegisterUserInfo>>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<ListInfo<RegisterUserInfo>> response) {
                        // Only the results list inside the returned ListInfo page is forwarded, so
                        // each call delivers one page.
                        view.showRegisterUsers(response.getData().getResults());
                    }

                    @Override
                    public void showMessage(String msg, boolean onlyLogOut) {

                    }
                });
        // The subscription joins disposables alongside the presenter's other requests.
        disposables.add(observer);
    }
}
