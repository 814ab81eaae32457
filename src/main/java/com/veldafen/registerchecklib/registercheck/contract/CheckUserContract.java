/*
 * Pairs the presenter and the view for reviewing one registered user. The presenter loads
 * selectable user groups and submits a pass or reject decision, and the view receives the group
 * list and a success flag.
 */
package com.veldafen.registerchecklib.registercheck.contract;

import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.registerchecklib.base.RegisterCheckPresenter;

import java.util.List;

public interface CheckUserContract {

    abstract class CheckUserPresenter extends RegisterCheckPresenter<CheckUserView> {

        public abstract void loadUserGroups(String keyword);
        public abstract void checkUser(String userId, boolean isPass, String remark,
                                       String userGroupIds);
    }

    interface CheckUserView extends MvpView {
        void showUserGroups(List<UserGroupNode> data);

        void showCheckResult(boolean isSuccess);
    }
}
