/*
 * Paged list of the user's vote records, with loading delegated to VoteRecordPresenter. A header
 * from activity_vote_record holds the total-count and score views. The presenter reports back
 * through showVoteResult, which fills the count, hides the score view and sets the rows.
 */
package com.veldafen.minelib.mine;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.VoteInfo;
import com.veldafen.minelib.mine.adapter.VoteRecordAdapter;
import com.veldafen.minelib.mine.contract.VoteContract;
import com.veldafen.minelib.mine.presenter.VoteRecordPresenter;

@Route(path = "/mine/VoteRecordActivity")
public class VoteRecordActivity extends BaseListActivity implements VoteContract.VoteView {
    private TextView voteCountView, voteScoreView;

    @Override
    public BasePresenter createPresenter() {
        return new VoteRecordPresenter();
    }

    /**
     * Cast to VotePresenter because the base class keeps the presenter created by createPresenter
     * as a BasePresenter.
     */
    @Override
    public void loadData(int page,int pageSize) {
        ((VoteContract.VotePresenter) presenter).vote(page,pageSize);
    }

    @Override
    public void initData() {
        // The header is added first, and its count and score views are looked up only after that
        // layout is in place.
        addHeaderView(R.layout.activity_vote_record);
        voteCountView = (TextView) findViewById(R.id.tv_vote_count);
        voteScoreView = (TextView) findViewById(R.id.tv_vote_score);
        bindAdapter(new VoteRecordAdapter(this));
    }

    @Override
    public void showVoteResult(VoteInfo voteInfo) {
        // The total count is turned into a string and inserted into the vote_count_format
        // resource.
        voteCountView.setText(String.format(getString(R.string.vote_count_format),
                String.valueOf(voteInfo.getTotalCount())));
        voteScoreView.setVisibility(View.GONE);
        recycleView.setData(voteInfo.getUpvoteList());
    }
}
