/*
 * Creates and edits groups for a group form screen. Both calls show the loading indicator first
 * and hide it on success and on the error route while the view is attached. Each reports its
 * outcome to the view as a boolean, and a failure toast is added only when the observer flags a
 * view error. Subscriptions go into disposables with the presenter's other requests.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.contract.UserEditContract;

/**
 * Description:群组新增以及修改的Presenter<p>
 */
public final class GroupEditPresenter extends UserEditContract.UserEditPresenter {/*群组新增以及修改的Presenter*/

    /**
     * Sends the new name and description for the group id. The view gets showResult(true) on
     * success and false on failure; the toast appears only when isShowViewError is set.
     */
    @Override
    public final void updateUser(String id, String groupName, String groupDesc) {
        view.showLoading();
        BaseRequestObserver<BaseResponse> observer = apiService.updateGroup(id, groupName, groupDesc)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showResult(true);
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showResult(false);
                            if (isShowViewError) {
                                view.showToast(R.string.group_update_fail);/*群组更新失败*/
                            }
                        }
                    }
                });

        disposables.add(observer);
    }

    /**
     * The id and group name are passed unchanged as the first two createGroup arguments.
     */
    @Override
    public final void setUserEnabled(String id, String groupName, boolean enabled) {
        view.showLoading();
        // enabled maps to 0 and disabled maps to 1 in the third argument to createGroup. The
        // outcome goes to showProgress, not showResult.
        BaseRequestObserver<BaseResponse> observer = apiService.createGroup(id, groupName, enabled ? 0 : 1)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            // For example, enabled=true sends 0, and on success the view then
                            // receives showProgress(true); the error route gives
                            // showProgress(false).
                            view.showProgress(true);
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {
                        if (isViewAttached()) {
                            view.hideLoading();
                            view.showProgress(false);
                            if (isShowViewError) {
                                // A create failure uses its own group_create_fail text, distinct
                                // from the group_update_fail text of updateUser.
                                view.showToast(R.string.group_create_fail);/*群组新建失败*/
                            }
                        }
                    }
                });

        disposables.add(observer);
    }
}
