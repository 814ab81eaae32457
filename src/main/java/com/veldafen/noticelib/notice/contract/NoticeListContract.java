/*
 * Declares the MVP pair for a notice list: the presenter loads notices with filter and refresh
 * arguments and can publish or withdraw a notice, while the view receives either one notice or a
 * whole list.
 */
package com.veldafen.noticelib.notice.contract;

import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.presenter.NoticePresenter;

import java.util.List;

public interface NoticeListContract {

    interface NoticeListView extends MvpView {
        void showNotice(NoticeInfo noticeInfo);
        void showNotices(List<NoticeInfo> noticeInfoList);
    }

    abstract class NoticeListPresenter extends NoticePresenter<NoticeListView> {
        public abstract void loadNotices(int noticeType, int state, boolean mRefresh, String para, String startTime);
        public abstract void publishNotice(NoticeInfo notice);
        public abstract void withdrawNotice(NoticeInfo notice);
    }
}
