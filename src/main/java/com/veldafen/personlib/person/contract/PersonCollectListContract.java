/*
 * MVP contract for the collection list page: the view requests a page by number and size, and the
 * presenter answers with showCollectList for that page.
 */
package com.veldafen.personlib.person.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.personlib.presenter.PersonBasePresenter;
import com.veldafen.uploadlib.data.PersonCollectInfo;

import java.util.List;

/**
 * @desc ：人员采集列表页面
 */
public interface PersonCollectListContract {

    interface PersonCollectListView extends MvpView {
        void showCollectList(List<PersonCollectInfo> collects);
    }

    abstract class PersonCollectListPresenter extends PersonBasePresenter<PersonCollectListView> {
        public abstract void loadCollectList(int page, int pageSize);
    }

}
