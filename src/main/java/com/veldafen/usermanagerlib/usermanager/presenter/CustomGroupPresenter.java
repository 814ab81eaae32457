/*
 * Requests one page of custom user groups, builds the query from the caller's filters and hands
 * the result list to the view. The loading indicator is shown before the request and hidden on
 * success and on the error route. The subscription is kept in disposables with the presenter's
 * other requests.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.usermanager.contract.UserGroupContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:自定义群组的Presenter
 */
public final class CustomGroupPresenter extends UserGroupContract.UserGroupPresenter {/*自定义群组的Presenter*/


    /**
     * 加载群组
     *
     * @param page    页码
     * @param limit   每页个数
     * @param keyword 关键字
     * @param type    类型
     */
    @Override
    public final void loadGroups(int page, int limit, String keyword, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", page);
        param.put("pageSize", limit);
        // A null or empty keyword is left out of the query instead of being sent empty.
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        // A negative type means no type filter; 0 and above are sent as given.
        if (type >= 0) {
            param.put("type", type);
        }
        // Detail is always requested and online counts never are, whatever the caller passes.
        param.put("includeDetail", true);
        param.put("needOnlineCount", false);

        view.showLoading();
        BaseRequestObserver<BaseResponse> observer = apiService.getCustomUserGroup(param)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        // The view may have gone away while the request ran, so it is touched only
                        // while still attached.
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The payload must be a ListInfo, and its results list is passed to
                            // showGroups as is.
                            view.showGroups(((ListInfo) response.getData()).getResults());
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
