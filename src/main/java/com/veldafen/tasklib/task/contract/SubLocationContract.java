/*
 * Pairs a view that shows a task's SubLocationInfo list with a presenter that loads it for one
 * task id.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

public interface SubLocationContract {

    interface View2 extends MvpView {
        void showSubLocations(List<SubLocationInfo> subLocationList);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadSubLocations(int taskId);
    }
}
