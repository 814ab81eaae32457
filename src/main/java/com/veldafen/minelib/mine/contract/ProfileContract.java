/*
 * Pairs a submit view with a presenter whose submit takes a single string; the view can show
 * loading and close the page.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;

public interface ProfileContract {
    interface ProfileView extends MvpView{
        void showLoading();
        void closePage();
    }

    abstract class ProfilePresenter extends BasePresenter<ProfileView> {
        public abstract void submit(String sug);
    }
}
