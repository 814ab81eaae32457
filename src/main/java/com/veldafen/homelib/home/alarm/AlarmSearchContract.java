/*
 * Declares keyword search over alarms. Its view adds nothing to MvpView, so this presenter has no
 * screen-specific callback.
 */
package com.veldafen.homelib.home.alarm;

import com.veldafen.baselib.ui.mvp.MvpView;

public interface AlarmSearchContract {

    interface AlarmSearchView extends MvpView {

    }

    public abstract class AlarmSearchPresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<AlarmSearchView> {

        public abstract void searchAlarms(String key);

    }

}
