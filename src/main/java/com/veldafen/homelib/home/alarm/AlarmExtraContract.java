package com.veldafen.homelib.home.alarm;

/**
 * Contract for extra alarm data. Its presenter is typed on Object and declares no methods.
 */
public interface AlarmExtraContract {

    public abstract class AlarmExtraPresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<Object> {
    }

}
