package com.veldafen.homelib.home.alarm;

/**
 * Contract for the alarm detail screen. Its presenter is typed on MvpView, so there is no view
 * callback here.
 */
public interface AlarmDetailContract {

    /**
     * Has no members of its own, so any behaviour comes from HomeBasePresenter.
     */
    public abstract class AlarmDetailPresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<com.veldafen.baselib.ui.mvp.MvpView> {

    }

}
