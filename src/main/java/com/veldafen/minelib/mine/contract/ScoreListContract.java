/*
 * Pairs a score message list view with a presenter that pages scores and marks them read or
 * deletes them by an id string. loadScores takes the page number before the page size.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.data.ScoreInfo;

import java.util.List;

/**
 * 积分列表Contract类
 */

public interface ScoreListContract {
    interface ScoreListView extends MvpView{
        void showScores(List<ScoreInfo> list);
    }

    abstract class ScoreListPresenter extends BasePresenter<ScoreListView> {
        public abstract void markRead(String ids);
        public abstract void deleteScore(String ids);
        public abstract void loadScores(int pageNumber, int pageSize);
    }
}
