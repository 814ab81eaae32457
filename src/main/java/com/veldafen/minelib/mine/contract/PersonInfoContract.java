/*
 * Pairs a personal info view with a presenter that loads and saves PersonInfo. saveInfo takes no
 * arguments, so whatever it saves must come from state the presenter holds.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.data.PersonInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;

/**
 * 个人信息Contract类
 */

public interface PersonInfoContract {
    interface PersonInfoView extends MvpView{
        void showPersonInfo(PersonInfo personInfo);
        void refreshUserInfo();
        void hideLoading();
    }

    abstract class PersonInfoPresenter extends BasePresenter<PersonInfoView> {
        public abstract void loadPersonInfo();
        public abstract void saveInfo();
    }
}
