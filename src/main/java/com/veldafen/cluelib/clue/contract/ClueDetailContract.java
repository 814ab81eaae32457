/*
 * Pairs a view that displays one clue's detail with an abstract presenter that loads that detail
 * by clue id, on the shared clue presenter base.
 */
package com.veldafen.cluelib.clue.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.data.ClueDetailInfo;
import com.veldafen.cluelib.presenter.ClueBasePresenter;

public interface ClueDetailContract {
    interface ClueDetailView extends MvpView {
        void showClueDetail(ClueDetailInfo clueDetailInfo);
    }

    abstract class ClueDetailPresenter extends ClueBasePresenter<ClueDetailView> {
        public abstract void loadClueDetail(int clueId);
    }
}
