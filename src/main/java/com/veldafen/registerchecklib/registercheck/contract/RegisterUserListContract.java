/*
 * Pairs a presenter that loads one page of registered users with a view that receives that page as
 * a list.
 */
package com.veldafen.registerchecklib.registercheck.contract;

import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.registerchecklib.base.RegisterCheckPresenter;

import java.util.List;

public interface RegisterUserListContract {

    abstract class RegisterUserListPresenter extends RegisterCheckPresenter<RegisterUserListView> {

        /**
         * checkType is a status filter string and keyword an optional search term, while pageNo
         * and pageSize choose the page.
         */
        public abstract void loadRegisterUsers(int pageNo, int pageSize, String checkType,
                                               String keyword);
    }

    interface RegisterUserListView extends MvpView {
        void showRegisterUsers(List<RegisterUserInfo> users);
    }
}
