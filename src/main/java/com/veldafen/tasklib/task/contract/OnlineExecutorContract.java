/*
 * Pairs a view that shows a list of OnlineExecutorInfo with a presenter that loads that list for
 * one task id.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.OnlineExecutorInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

public interface OnlineExecutorContract {
    interface View2 extends MvpView {
        void showOnlineExecutors(List<OnlineExecutorInfo> list);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadOnlineExecutors(int taskId);
    }
}
