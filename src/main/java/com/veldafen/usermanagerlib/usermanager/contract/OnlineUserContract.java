/*
 * Pairs a presenter that loads online users with a view that receives them. PersonManagerActivity
 * builds its register filter from whatever arrives through showOnlineUsers.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.data.OnlineUserInfo;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

import java.util.List;

public interface OnlineUserContract {

    interface OnlineUserView extends MvpView {
        void showOnlineUsers(List<OnlineUserInfo> onlineUsers);
    }

    abstract class OnlineUserListPresenter extends UserManagerPresenter<OnlineUserView> {
        public abstract void loadOnlineUsers();
    }
}
