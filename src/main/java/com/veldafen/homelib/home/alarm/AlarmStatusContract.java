package com.veldafen.homelib.home.alarm;

/**
 * Contract for the alarm status screen. Its presenter is bound to a plain MvpView and declares
 * no methods.
 */
public interface AlarmStatusContract {

    /**
     * Has no members of its own, so any behaviour comes from HomeBasePresenter.
     */
    public abstract class AlarmStatusPresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<com.veldafen.baselib.ui.mvp.MvpView> {
    }

}
