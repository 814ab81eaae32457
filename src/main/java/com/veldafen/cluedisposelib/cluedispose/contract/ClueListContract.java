/*
 * Pairs a view that shows a list of clues with a presenter base. Its loadClues takes a type
 * string, a page number and a page size, and results arrive through showClues.
 */
package com.veldafen.cluedisposelib.cluedispose.contract;

import com.veldafen.cluedisposelib.presenter.ClueDisposePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

/**
 * desc   : 简报列表
 */
public interface ClueListContract {

    interface ClueListView extends MvpView {
        void showClues(List<ClueInfo> clues);
    }

    abstract class ClueListPresenter extends ClueDisposePresenter<ClueListView> {
        public abstract void loadClues(String type, int pageNo, int pageSize);
    }
}
