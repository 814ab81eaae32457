/*
 * Pairs a vote view with a presenter that votes by integer supplier and duty ids and passes the
 * resulting VoteInfo to showVoteResult.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.data.VoteInfo;

/**
 * 点赞Contract类
 */

public interface VoteContract {
    interface VoteView extends MvpView{
        void showVoteResult(VoteInfo info);
    }

    abstract class VotePresenter extends BasePresenter<VoteView> {
        public abstract void vote(int supplierId, int dutyId);
    }
}
