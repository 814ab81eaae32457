/*
 * Defines notice loading. The presenter declares loadNotices with a string key and a no-argument
 * refresh, and the bound view receives NoticeInfo items as a list.
 */
package com.veldafen.homelib.home.alarm;

import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.ui.mvp.MvpView;

import java.util.List;

public interface NoticeContract {

    public interface NoticeView extends MvpView {

        void showNotices(List<NoticeInfo> data);

    }

    public abstract class NoticePresenter extends com.veldafen.homelib.mvp.HomeBasePresenter<NoticeView> {

        public abstract void loadNotices(String key);

        public abstract void refresh();

    }
}
