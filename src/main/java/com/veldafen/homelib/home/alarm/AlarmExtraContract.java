package com.veldafen.homelib.home.alarm;

/**
 * Contract for extra alarm data. Its presenter is typed on MvpView and declares no methods.
 */
public interface AlarmExtraContract {

    public abstract class AlarmExtraPresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<com.veldafen.baselib.ui.mvp.MvpView> {
    }

}
