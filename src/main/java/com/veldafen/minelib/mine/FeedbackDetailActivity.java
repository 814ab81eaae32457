/*
 * Shows one feedback entry and, when there is one, its reply. onCreate injects feedbackId from the
 * intent through ARouter, then asks FeedbackDetailPresenter to load that entry. showFeedback, the
 * view callback, fills in the texts and formats both timestamps. It shows the reply block only for
 * replied entries.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.FeedbackInfo;
import com.veldafen.minelib.mine.contract.FeedbackDetailContract;
import com.veldafen.minelib.mine.presenter.FeedbackDetailPresenter;

@Route(path = "/mine/FeedbackDetailActivity")
public class FeedbackDetailActivity extends BaseActivity implements FeedbackDetailContract.FeedbackDetailView {

    /**
     * Filled by ARouter injection from the feedbackId extra, and stays 0 when the extra is
     * missing.
     */
    @Autowired
    public int feedbackId;

    private TextView feedbackContentView;
    private TextView feedbackTimeView;
    private TextView replyContentView;
    private TextView replyTimeView;
    private LinearLayout replyLayout;

    @Override
    public final BasePresenter createPresenter() {
        return new FeedbackDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // Must run before loadFeedback below; otherwise the default id 0 would be requested.
        ARouter.getInstance().inject(this);
        feedbackContentView = findViewById(R.id.tv_feedback);
        feedbackTimeView = findViewById(R.id.tv_feedback_time);
        replyContentView = findViewById(R.id.tv_replay);
        replyTimeView = findViewById(R.id.tv_replay_time);
        replyLayout = findViewById(R.id.layout_replay);
        ((FeedbackDetailContract.FeedbackDetailPresenter)presenter).loadFeedback(feedbackId);
    }

    @Override
    public final void showFeedback(FeedbackInfo info) {
        feedbackContentView.setText(info.getContent());
        // The creation time in milliseconds is formatted by DateUtils.formatMillis and inserted
        // into the feedback_time_format string.
        feedbackTimeView.setText(String.format(getString(R.string.feedback_time_format), DateUtils.formatMillis(info.getCreate_time())));

        // Status 1 means the feedback has been replied to
        if (info.getStatus() == 1) {
            // The reply text and reply time are filled in only for replied entries.
            replyLayout.setVisibility(View.VISIBLE);
            replyContentView.setText(info.getFeedback_content());
            replyTimeView.setText(String.format(getString(R.string.replay_time_format), DateUtils.formatMillis(info.getFeedback_time())));
        }else {
            // Any status other than 1 hides the whole reply block, so its labels are not shown.
            replyLayout.setVisibility(View.GONE);
        }
    }
}
