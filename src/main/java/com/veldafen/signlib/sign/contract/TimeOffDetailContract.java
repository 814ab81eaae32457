/*
 * Contract for loading one time-off request by id and handing the resulting detail object to the
 * view.
 */
package com.veldafen.signlib.sign.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.data.TimeOffDetail;
import com.veldafen.signlib.mvp.SignBasePresenter;

public interface TimeOffDetailContract {
    interface View2 extends MvpView {
        void showTimeOffDetail(TimeOffDetail timeOffDetail);
    }

    abstract class Presenter extends SignBasePresenter<View2> {
        /**
         * In TimeOffDetailPresenter the view shows loading until this request finishes either way.
         */
        public abstract void getTimeOffDetail(int id);
    }
}
