/*
 * Base screen for task details. In onCreate it reads subTaskId and collectId from the launching
 * intent and builds a shared layout: a header, a slot filled with the subclass layout from
 * getLayoutId, and a rating and comment area. It hides the reward-score views and then asks the
 * presenter to load the task by subTaskId. Subclasses reach the two ids through the protected
 * fields.
 */
package com.veldafen.tasklib.task.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.task.contract.TaskMainContract;
import com.veldafen.tasklib.task.view.StarView;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;

/**
 * <p>任务详情基类
 *
 **/
public abstract class BaseTaskDetailActivity extends BaseActivity<TaskMainContract.View2, TaskMainContract.Presenter>
        implements TaskMainContract.View2 {

    //任务实体ID
    protected int subTaskId;

    //车辆信息采集ID、人员信息采集ID、线索上报ID
    protected int collectId;

    //任务详情头部Header
    private TaskDetailHeaderView headerView;

    //信息采集展示布局
    private LinearLayout collectInfoLayout;

    //评星
    private StarView resultStarView;

    //奖励分数
    private TextView rewardScoreText;

    //任务评价
    private TextView commentContentText;

    //点评人
    private TextView appraiserText;

    //布局文件ID
    public abstract int getLayoutId();

    //评价结果Layout
    private LinearLayout commentResultLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared layout must be set before any findViewById below, or every lookup returns
        // null.
        setContentView(R.layout.activity_base_task_detail);

        Intent intent = getIntent();
        // A missing extra gives 0 for either id, so a screen opened without it loads task 0.
        subTaskId = intent.getIntExtra("subTaskId", 0);
        collectId = intent.getIntExtra("collectId", 0);

        headerView = findViewById(R.id.mHeaderView);
        collectInfoLayout = findViewById(R.id.layout_collect_info);
        // getLayoutId is called from inside onCreate, so a subclass must return a valid id before
        // its own onCreate body runs. With a null parent, the layout_* attributes on that layout's
        // root are not applied when it is added to collectInfoLayout.
        View collectView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        collectInfoLayout.addView(collectView);
        resultStarView = findViewById(R.id.mResultStarView);
        rewardScoreText = findViewById(R.id.tv_reward_score);
        commentContentText = findViewById(R.id.tv_comment_content);
        appraiserText = findViewById(R.id.tv_appraiser);
        commentResultLayout = findViewById(R.id.layout_comment_result);

        // The score tip and the reward score text are both hidden on every detail screen built on
        // this base.
        findViewById(R.id.tv_score_tip).setVisibility(View.GONE);
        rewardScoreText.setVisibility(View.GONE);
        // This runs after subTaskId is read from the intent, because the load needs that id.
        presenter.loadTaskMain(subTaskId);
    }
}
