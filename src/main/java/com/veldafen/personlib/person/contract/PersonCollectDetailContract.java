/*
 * MVP contract for the collection detail page: the view asks the presenter to load one record by
 * id, and the presenter answers with showCollectInfo.
 */
package com.veldafen.personlib.person.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.personlib.presenter.PersonBasePresenter;
import com.veldafen.uploadlib.data.PersonCollectInfo;

/**
 * @desc ：人员采集详情页面
 */
public interface PersonCollectDetailContract {

    interface PersonCollectDetailView extends MvpView {
        void showCollectInfo(PersonCollectInfo collectInfo);
    }

    abstract class PersonCollectDetailPresenter extends PersonBasePresenter<PersonCollectDetailView> {
        public abstract void loadCollectInfo(int personCollectId);
    }

}
