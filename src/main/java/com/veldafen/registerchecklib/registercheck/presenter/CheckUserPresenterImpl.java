/*
 * Sends the two network requests behind reviewing a registered user: fetching the custom user
 * groups and posting the review decision. Each method builds a parameter map, shows the view's
 * loading state, subscribes through the inherited apiService and adds the subscription to
 * disposables. Its callbacks then hide the loading state and report back to the view. Both methods
 * write to view as soon as they are called, so a view must already be attached.
 */
package com.veldafen.registerchecklib.registercheck.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.registerchecklib.registercheck.contract.CheckUserContract;

import java.util.HashMap;
import java.util.Map;

public final class CheckUserPresenterImpl extends CheckUserContract.CheckUserPresenter {

    @Override
    public void loadUserGroups(String keyword) {
        Map<String, Object> options = new HashMap<>();
        options.put("pageNo", 1);
        // Page 1 with a page size of Integer.MAX_VALUE asks for every group in a single page, so
        // the group list needs no paging.
        options.put("pageSize", Integer.MAX_VALUE);
        // TextUtils.isEmpty is true for null and for "", so the keyword is only sent when there is
        // text to filter on.
        if (!TextUtils.isEmpty(keyword)) options.put("keyword", keyword);
        options.put("type", 1);
        options.put("includeDetail", true);
        options.put("needOnlineCount", false);
        options.put("module", 0);
        view.showLoading();

        BaseRequestObserver observer = apiService.getCustomUserGroup(options)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<UserGroupNode>>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<ListInfo<UserGroupNode>> response) {
                        // Loading is hidden before the list is shown, and hidden again in the
                        // failure callback below so that a failed request does not leave it
                        // showing.
                        view.hideLoading();
                        view.showUserGroups(response.getData().getResults());
                    }

                    @Override
                    public void showMessage(String msg, boolean onlyLogOut) {
                        view.hideLoading();
                    }
                });
        disposables.add(observer);
    }

    @Override
    public void checkUser(String userId, boolean isPass, String remark, String userGroupIds) {

        Map<String, Object> options = new HashMap<>();
        options.put("id", userId);
        // A pass is sent as status 1 and a rejection as status 2, so isPass false gives status=2.
        options.put("status", isPass ? 1 : 2);
        if (!TextUtils.isEmpty(remark)) options.put("remark", remark);

        // The group ids travel as one string and are left out of the request when null or empty.
        if (!TextUtils.isEmpty(userGroupIds)) options.put("user_custom_group_ids", userGroupIds);

        view.showLoading();

        BaseRequestObserver observer = apiService.checkUser(options)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse<Object>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        view.showCheckResult(true);
                        view.hideLoading();
                    }

                    @Override
                    public void showMessage(String msg, boolean onlyLogOut) {
                        // Failure also answers through showCheckResult, with false, so the view
                        // hears back whether the submission succeeded or not.
                        view.showCheckResult(false);
                        view.hideLoading();
                    }
                });
        disposables.add(observer);
    }

}
