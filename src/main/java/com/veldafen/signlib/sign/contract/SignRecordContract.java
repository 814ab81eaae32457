/*
 * Pairs a view that shows one sign result and a list of daily sign records with a presenter that
 * sends a located sign and loads records page by page.
 */
package com.veldafen.signlib.sign.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.data.SignDayInfo;
import com.veldafen.signlib.data.SignInfo;
import com.veldafen.signlib.mvp.SignBasePresenter;

import java.util.List;

public interface SignRecordContract {
    interface View2 extends MvpView {
        void showSignResult(SignInfo signInfo);

        void showSignRecords(List<SignDayInfo> signDayInfoList);
    }

    abstract class Presenter extends SignBasePresenter<View2> {
        /**
         * The coordinates are strings and are passed unchanged to the sign API together with the
         * position value.
         */
        public abstract void policeSign(String longitude, String latitude, int signPosition);

        public abstract void getSignRecord(int pageNo, int pageSize, int type);
    }
}
