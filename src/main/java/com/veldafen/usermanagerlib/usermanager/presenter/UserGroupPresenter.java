/*
 * Serves a person grouping screen with two queries: a person search built from several optional
 * filters, and a list of custom group nodes fetched as a single page. Both build a HashMap of
 * request parameters and show the loading indicator. Both hide it on success and on the error
 * route while the view is attached, and both add their subscription to disposables. The results
 * reach the view through different methods, showPersons and showGroupNodes.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.usermanager.contract.PersonGroupContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:人员分组Presenter<p>
 */
public final class UserGroupPresenter extends PersonGroupContract.PersonGroupPresenter {/*人员分组Presenter*/

    /**
     * 加载人员列表
     *
     * @param key           关键字
     * @param sharedGroupId 共享群组ID
     */
    @Override
    public final void loadPersons(int moduleType, int orgId, String userType, String statusType, String key, int onlineType, String sharedGroupId) {
        // moduleType is not sent in the request. It is handed back with the result so the view
        // knows which module the list belongs to, while orgId is the value sent under module.
        Map<String, Object> param = new HashMap<>();
        //模块
        param.put("module", orgId);
        // userType is sent as code and statusType as key, each only when it is not null or empty.
        if (!TextUtils.isEmpty(userType)) {
            param.put("code", userType);
        }
        if (!TextUtils.isEmpty(statusType)) {
            param.put("key", statusType);
        }
        //关键字
        if (!TextUtils.isEmpty(key)) {
            param.put("keyword", key);
        }
        // onlineType is always sent under is_leader, and search_org is always true.
        param.put("is_leader", onlineType);
        param.put("search_org", true);
        //共享群组ID为空或为"0"时不添加
        if(!TextUtils.isEmpty(sharedGroupId) && !sharedGroupId.equals("0")){
            param.put("shared_group_id", sharedGroupId);
        }

        view.showLoading();
        BaseRequestObserver<BaseResponse> observer = apiService.getUserGroup(param)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // Here the payload is cast to a raw List, unlike loadPersonsByGroup,
                            // which unwraps a ListInfo.
                            view.showPersons((List) response.getData(), moduleType);
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        // The error route only clears loading and leaves the shown list as it was.
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });

        disposables.add(observer);
    }

    /**
     * Uses the same getCustomUserGroup endpoint and fixed detail flags as the custom group query,
     * but sets pageSize to Integer.MAX_VALUE so all matching groups arrive in one page.
     */
    @Override
    public final void loadPersonsByGroup(int page, String keyword, int type, int orgPersonType, String orgUnitType) {
        Map<String, Object> param = new HashMap<>();

        param.put("pageNo", page);
        param.put("pageSize", Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        // A negative type sends no type filter.
        if (type >= 0) {
            param.put("type", type);
        }
        param.put("includeDetail", true);
        param.put("needOnlineCount", false);

        // orgPersonType 0 sends no module; any other value, including a negative one, is sent.
        if (orgPersonType != 0) {
            param.put("module", orgPersonType);
        }
        //共享群组ID为空或为"0"时不添加
        if(!TextUtils.isEmpty(orgUnitType) && !orgUnitType.equals("0")){
            // The value sent as shared_group_id comes from orgUnitType. For example, "7" is added.
            param.put("shared_group_id", orgUnitType);
        }

        view.showLoading();
        BaseRequestObserver<BaseResponse> observer = apiService.getCustomUserGroup(param)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The results of the ListInfo payload go to showGroupNodes.
                            view.showGroupNodes(((ListInfo) response.getData()).getResults());
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                });

        disposables.add(observer);
    }
}
