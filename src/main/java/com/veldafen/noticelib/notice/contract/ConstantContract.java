/*
 * Declares the MVP pair for loading constants: ConstantView receives a list through showConstants,
 * and ConstantPresenter, a NoticePresenter bound to that view type, declares loadConstants.
 */
package com.veldafen.noticelib.notice.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.presenter.NoticePresenter;

import java.util.List;

public interface ConstantContract {

    interface ConstantView extends MvpView {
        void showConstants(List<ConstantInfo> constants);
    }

    abstract class ConstantPresenter extends NoticePresenter<ConstantView> {
        public abstract void loadConstants();
    }
}
