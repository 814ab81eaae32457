/*
 * Pairs a feedback detail view with a presenter that loads one feedback entry by its integer id
 * and hands it to showFeedback.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.data.FeedbackInfo;

/**
 * 意见反馈详情Contract类
 */

public interface FeedbackDetailContract {
    interface FeedbackDetailView extends MvpView{
        void showFeedback(FeedbackInfo info);
    }

    abstract class FeedbackDetailPresenter extends BasePresenter<FeedbackDetailView> {
        public abstract void loadFeedback(int id);
    }
}
