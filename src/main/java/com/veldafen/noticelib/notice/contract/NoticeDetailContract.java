/*
 * Declares the MVP pair for the notice detail screen, where DetailPresenter is a NoticePresenter
 * bound to DetailView and reports back through showNotice and showTypes.
 */
package com.veldafen.noticelib.notice.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.data.NoticeResult;
import com.veldafen.noticelib.presenter.NoticePresenter;

import java.util.List;

public interface NoticeDetailContract {

    interface DetailView extends MvpView {
        void showNotice(NoticeResult noticeResult);
        void showTypes(List<ConstantInfo> constants);
    }

    abstract class DetailPresenter extends NoticePresenter<DetailView> {
        /**
         * NoticeDetailActivity calls this with the injected notice's id, only when a notice was
         * passed in.
         */
        public abstract void loadDetail(int infId);
        public abstract void loadTypes();
    }
}
