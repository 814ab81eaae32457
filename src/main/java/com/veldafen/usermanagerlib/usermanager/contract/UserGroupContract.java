/*
 * Pairs a presenter that loads a page of user groups, given a page size, a code and a group type,
 * with a view that receives the group nodes.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

import java.util.List;

public interface UserGroupContract {

    interface UserGroupView extends MvpView {
        void showGroups(List<UserGroupNode> groups);
    }

    abstract class UserGroupPresenter extends UserManagerPresenter<UserGroupView> {
        public abstract void loadGroups(int page,int pageSize,String code, int groupType);
    }
}
