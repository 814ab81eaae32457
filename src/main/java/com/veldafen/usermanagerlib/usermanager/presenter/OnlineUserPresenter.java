/*
 * Fetches the online user list in one request and passes it to the view, with no paging and no
 * loading indicator.
 */
package com.veldafen.usermanagerlib.usermanager.presenter;

import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.usermanagerlib.usermanager.contract.OnlineUserContract;

import java.util.List;

/**
 * Description:在线用户的Presenter
 */
public final class OnlineUserPresenter extends OnlineUserContract.OnlineUserListPresenter {/*在线用户的Presenter*/

    @Override
    public final void loadOnlineUsers() {
        // The false argument is fixed, so callers cannot change it through this presenter.
        BaseRequestObserver<BaseResponse> observer = apiService.getOnlineUser(false)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new BaseRequestObserver<BaseResponse>(this) {
                    @Override
                    public final void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            // The payload is used as a raw List rather than unwrapped from
                            // ListInfo as the paged queries are, so the element type is whatever
                            // the response holds.
                            view.showOnlineUsers((List) response.getData());
                        }
                    }

                    @Override
                    public final void showMessage(String message, boolean isShowViewError) {

                    }
                });

        disposables.add(observer);
    }
}
