package com.veldafen.signlib.sign.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.mvp.SignBasePresenter;

public interface TimeOffSubmitContract {
    interface View2 extends MvpView {
        /**
         * Called only when the submit succeeds; failures reach the view as toasts from the
         * presenter.
         */
        void showSuccess();
    }

    abstract class Presenter extends SignBasePresenter<View2> {
        /**
         * 提交请假请求
         *
         * @param startTime 时间戳
         * @param endTime   时间戳
         * @param leaderId  审批上级id
         * @param reason    请假理由
         */
        public abstract void takeTimeOff(long startTime, long endTime, int leaderId, String reason);
    }
}
