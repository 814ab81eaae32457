/*
 * Pairs a view that receives one clue's details with a presenter base whose loadClueDetail takes
 * the clue id. The presenter base is parameterized with that view type.
 */
package com.veldafen.cluedisposelib.cluedispose.contract;

import com.veldafen.cluedisposelib.presenter.ClueDisposePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.data.ClueDetailInfo;

/**
 * desc   : 简报详情
 */
public interface ClueDetailContract {

    interface ClueDetailView extends MvpView {
        void showClueDetail(ClueDetailInfo organizations);
    }

    abstract class ClueDetailPresenter extends ClueDisposePresenter<ClueDetailView> {
        public abstract void loadClueDetail(int clueId);
    }
}
