/*
 * Contract for paged time-off records: the presenter fetches one page, optionally only pending
 * ones, and the view receives that page's list.
 */
package com.veldafen.signlib.sign.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.data.TimeOffListBean;
import com.veldafen.signlib.mvp.SignBasePresenter;

import java.util.List;

public interface TimeOffListContract {
    interface View2 extends MvpView {
        /**
         * TimeOffListPresenter passes each page's data exactly as the server returned it, with no
         * merging of earlier pages.
         */
        void showTimeOffRecords(List<TimeOffListBean> data);
    }

    abstract class Presenter extends SignBasePresenter<View2> {
        /**
         * 获取请假记录
         *
         * @param type 为true时只查询待审批的记录
         */
        public abstract void getTimeOffRecords(int page, int count, boolean type);
    }
}
