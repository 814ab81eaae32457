/*
 * Backs a group detail screen with three network calls: fetching all members of a group, updating
 * its name and description, and deleting it. Each call goes through ResponseTransformer, and a
 * BaseRequestObserver delivers the outcome only while the view is attached. Each subscription is
 * added to disposables. The calls report through different view methods, showUsers, showEmpty and
 * showLoading(boolean), and the boolean in the last two carries success.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.contract.UserListContract;

/**
 * Description:群组详情Presenter<p>
 */
public final class GroupDetailPresenter extends UserListContract.UserListPresenter {/*群组详情Presenter*/

    @Override
    public final void loadUsers(String groupId) {
        // Page 1 with Integer.MAX_VALUE as page size asks for every member in one response, so no
        // paging is done. No loading indicator is shown for this call.
        BaseRequestObserver<BaseResponse> observer = apiService.getGroupDetail(1, Integer.MAX_VALUE, groupId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            // The payload must be a ListInfo, and its results go straight to the
                            // view.
                            view.showUsers(((ListInfo) response.getData()).getResults());
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            // On the error route the view receives null instead of a list, so
                            // showUsers must accept null.
                            view.showUsers(null);
                        }
                    }
                });

        disposables.add(observer);
    }

    /**
     * Sends updateGroup with the given id, name and description and reports through
     * showEmpty. The loading state is shown for the duration of the call.
     */
    @Override
    public final void searchUsers(String id, String groupName, String groupDesc) {
        view.showLoading();
        BaseRequestObserver<BaseResponse> observer = apiService.updateGroup(id, groupName, groupDesc)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // The view gets true here and false on the error route, which tells it
                            // whether the update went through.
                            view.showEmpty(true);
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showEmpty(false);
                            // The toast appears only when the observer flags a view error.
                            // Otherwise the failure reaches the view only as showEmpty(false).
                            if (isShowViewError) {
                                view.showToast(R.string.group_update_fail);/*群组更新失败*/
                            }
                        }
                    }
                });

        disposables.add(observer);
    }

    /**
     * Sends deleteGroup for the id without a loading indicator. Success and failure both reach
     * showLoading(boolean), and no toast is shown.
     */
    @Override
    public final void loadUsersByGroup(String id) {
        BaseRequestObserver<BaseResponse> observer = apiService.deleteGroup(id)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            // The argument carries the delete outcome: true on success and false
                            // on the error route.
                            view.showLoading(true);
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            view.showLoading(false);
                        }
                    }
                });

        disposables.add(observer);
    }
}
