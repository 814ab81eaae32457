/*
 * Pairs a feedback list view with a presenter that loads feedback one page at a time, taking page
 * size before page number. Each page reaches the view through showFeedbackList.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.data.FeedbackInfo;

import java.util.List;

/**
 * 意见反馈列表Contract类
 */

public interface FeedbackListContract {
    interface FeedbackListView extends MvpView{
        void showFeedbackList(List<FeedbackInfo> list);
    }

    abstract class FeedbackListPresenter extends BasePresenter<FeedbackListView> {
        public abstract void loadFeedbackList(int pageSize, int pageNumber);
    }
}
