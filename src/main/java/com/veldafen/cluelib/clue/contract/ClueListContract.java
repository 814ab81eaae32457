/*
 * Pairs a view that receives a list of clue records with an abstract presenter that loads one page
 * of them from a page and a pageNum argument.
 */
package com.veldafen.cluelib.clue.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.presenter.ClueBasePresenter;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

public interface ClueListContract {
    interface ClueListView extends MvpView {
        void showClueList(List<ClueInfo> clueInfos);
    }

    abstract class ClueListPresenter extends ClueBasePresenter<ClueListView> {
        public abstract void loadClueList(int page, int pageNum);
    }
}
