/*
 * Describes a user list. The presenter loads users for a group, by id or through a paged search,
 * and the view shows the users, a loading state and an empty state.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.data.UserNode;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

import java.util.List;

public interface UserListContract {
    interface UserListView extends MvpView {
        void showUsers(List<UserNode> users);
        void showLoading(boolean show);
        void showEmpty(boolean show);
    }

    abstract class UserListPresenter extends UserManagerPresenter<UserListView> {
        public abstract void loadUsers(String groupId);
        /**
         * Unlike the other contracts, page and pageSize are passed here as strings.
         */
        public abstract void searchUsers(String page, String pageSize, String groupId);

        public abstract void loadUsersByGroup(String groupId);
    }
}
