package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.data.RegisterTypeResult;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

import java.util.List;

/**
 * 选择注册身份
 */
public interface RegisterTypeContract {

    interface RegisterTypeView2 extends MvpView {

        /**
         * Also called with null when loading failed, so the view can hide its loading.
         */
        void onRegisterTypesLoaded(List<RegisterTypeResult.RegisterType> types, boolean isSocial);

        /**
         * codes: the chosen types' cfgValues joined with ",".
         */
        void onRegisterTimeChecked(boolean inRegisterTime, String codes);
    }

    abstract class RegisterTypePresenter extends LoginBasePresenter<RegisterTypeView2> {

        public abstract void loadRegisterTypes(String key, boolean isSocial);

        public abstract void checkRegisterTime(List<RegisterTypeResult.RegisterType> types);
    }
}
