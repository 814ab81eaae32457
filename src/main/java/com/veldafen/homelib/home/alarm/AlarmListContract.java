/*
 * Defines paged alarm loading. The presenter's loadAlarms takes a type and a page number, and the
 * bound view receives the alarms as a list.
 */
package com.veldafen.homelib.home.alarm;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.homelib.home.bean.AlarmListBean;

import java.util.List;

public interface AlarmListContract {

    public interface AlarmListView extends MvpView {

        void showAlarms(List<AlarmListBean> list);

    }

    public abstract class AlarmListPresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<AlarmListView> {

        public abstract void loadAlarms(int type, int page);

    }
}
