/*
 * Pairs a view that shows a single alarm with a presenter that deletes an alarm by its integer id.
 * The presenter is bound to that view type.
 */
package com.veldafen.homelib.home.alarm;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.homelib.home.bean.AlarmListBean;

public interface AlarmDeleteContract {

    interface AlarmDeleteView extends MvpView {

        public void showAlarm(AlarmListBean bean);

    }

    public abstract class AlarmDeletePresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<AlarmDeleteView> {

        public abstract void deleteAlarm(int alarmId);

    }

}
