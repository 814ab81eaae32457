/*
 * Approval-screen contract: the presenter sends an approve or reject decision for one time-off
 * request, and the view is told when it succeeded.
 */
package com.veldafen.signlib.sign.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.mvp.SignBasePresenter;

public interface TimeOffCheckContract {
    interface View2 extends MvpView {
        /**
         * In TimeOffCheckPresenter this follows only a successful check request; failures are
         * shown as toasts instead.
         */
        void showSuccess();
    }

    abstract class Presenter extends SignBasePresenter<View2> {
        /**
         * 审批假期申请
         *
         * @param id          请假id
         * @param checkStatus 审批结果：1通过，2不通过
         * @param remark      审批理由
         */
        public abstract void checkTimeOff(int id, int checkStatus, String remark);
    }
}
