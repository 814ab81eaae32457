/*
 * Shows a subtask's rating result by inflating a fixed layout and filling its star row and text
 * lines from a SubTaskInfo. initView looks up the child views once and hides the score tip and the
 * reward line. bindInfo then shows or hides the rating views by execution status and fills them
 * with the star count and prefixed text.
 */
package com.veldafen.tasklib.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.SubTaskInfo;

public class TaskCommentResultView extends FrameLayout {

    private StarView starView;

    private TextView rewardScoreView;
    private TextView commentView;
    private TextView appraiserView;

    public TaskCommentResultView(Context context) {
        super(context);
        initView(context);
    }

    public TaskCommentResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_task_comment_result, this);
        starView = (StarView) findViewById(R.id.mResultStarView);

        rewardScoreView = (TextView) findViewById(R.id.tv_reward_score);
        commentView = (TextView) findViewById(R.id.tv_comment_content);
        appraiserView = (TextView) findViewById(R.id.tv_appraiser);

        // These two start hidden. bindInfo never sets the tip's visibility and never sets the
        // reward line back to VISIBLE, so reward text written there stays hidden.
        findViewById(R.id.tv_score_tip).setVisibility(GONE);
        rewardScoreView.setVisibility(GONE);
    }

    public final void bindInfo(SubTaskInfo taskInfo) {
        // A null taskInfo leaves every view as it was.
        if (taskInfo != null) {
            // A status equal to "completed" hides all four rating views; any other status shows
            // the stars, comment and appraiser. equals is called on getExecStatus, so a null
            // status throws here.
            if (taskInfo.getExecStatus().equals("completed")) {
                starView.setVisibility(GONE);
                rewardScoreView.setVisibility(GONE);
                commentView.setVisibility(GONE);
                appraiserView.setVisibility(GONE);
            } else {
                starView.setVisibility(VISIBLE);
                commentView.setVisibility(VISIBLE);
                appraiserView.setVisibility(VISIBLE);
                // setStar clamps values above the star count, so 9 on a five-star row shows five.
                starView.setStar(taskInfo.getStars());
                rewardScoreView.setText(String.format("奖励积分：%s", String.valueOf(taskInfo.getScore())));
                commentView.setText(String.format("评价：%s", taskInfo.getComment()));
                appraiserView.setText(String.format("评价人：%s", taskInfo.getConfirmUserRealName()));
            }
        }
    }
}
