/*
 * Shows the execution details of one sub-task and lets a reviewer rate it with stars, a score and
 * a comment. onCreate injects subTaskId from the route, binds the views and asks the
 * TaskMainPresenter to load the detail. showTaskDetail receives the loaded TaskMainInfo, fills the
 * text fields, and uses the execution status and the user's role to choose which sections to show.
 * A click either opens the task map or sends the rating through the presenter, and
 * setSubmitEnabled receives the result. taskInfo and subTaskInfo are stored by showTaskDetail and
 * read later by the map and collect-info handlers, so those handlers depend on the detail having
 * loaded.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.TimeUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.Achievement;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.data.SubTaskInfo;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.rule.TaskRules;
import com.veldafen.tasklib.task.contract.TaskExecuteContract;
import com.veldafen.tasklib.task.presenter.TaskMainPresenter;
import com.veldafen.tasklib.task.view.StarView;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;
import com.veldafen.uploadlib.data.LocationInfo;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/PoliceTaskExecuteActivity")
public class PoliceTaskExecuteActivity extends BaseActivity implements TaskExecuteContract.View2 {

    /**
     * Set from the subTaskId intent extra during injection. It stays 0 when the extra is absent,
     * and the submit handler treats 0 as missing.
     */
    @Autowired
    public int subTaskId;

    /**
     * True for normal users. On not-submit and completed sub-tasks they get the sign-in and rating
     * section, and they never see the task header.
     */
    private boolean isReadOnly;

    private TaskDetailHeaderView headerView;
    private TextView nameText;
    private TextView mapRecordText;
    private TextView statusText;
    private TextView beginTimeText;
    private TextView endTimeText;
    private TextView beginAddressText;
    private TextView endAddressText;
    private TextView distanceText;
    private TextView durationText;
    private TextView taskReportText;
    private TextView abortReasonText;
    private GridImageView achievementImageView;
    private LinearView collectInfoView;
    private TextView signTimeText;
    private TextView signBackTimeText;
    private LinearView scoreView;
    private LinearView commentView;
    private TextView rewardScoreText;
    private TextView commentContentText;
    private TextView appraiserText;
    private LinearLayout submitCommentLayout;
    private StarView scoreStarView;
    private StarView resultStarView;
    private LinearLayout commentResultLayout;

    /**
     * Both fields stay null until showTaskDetail receives a non-null detail, and both are replaced
     * on each load.
     */
    private SubTaskInfo subTaskInfo;
    private TaskInfo taskInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_task_execute);
        // Injection has to happen before loadTaskDetail, which reads subTaskId; without it the
        // request would carry 0.
        ARouter.getInstance().inject(this);

        // Computed once, so a role change while the screen is open has no effect until the screen
        // is recreated.
        isReadOnly = UserRoles.isNormalUser(this);

        headerView = findViewById(R.id.mHeaderView);
        nameText = findViewById(R.id.tv_name);
        mapRecordText = findViewById(R.id.tv_map_record);
        statusText = findViewById(R.id.tv_status);
        beginTimeText = findViewById(R.id.tv_begin_time);
        endTimeText = findViewById(R.id.tv_end_time);
        beginAddressText = findViewById(R.id.tv_begin_address);
        endAddressText = findViewById(R.id.tv_end_address);
        distanceText = findViewById(R.id.tv_distance);
        durationText = findViewById(R.id.tv_duration);
        taskReportText = findViewById(R.id.tv_task_report);
        abortReasonText = findViewById(R.id.tv_abort_reason);
        achievementImageView = findViewById(R.id.mGridImageView);
        collectInfoView = findViewById(R.id.linear_collect_info);
        signTimeText = findViewById(R.id.tv_sign_time);
        signBackTimeText = findViewById(R.id.tv_sign_back_time);
        scoreStarView = findViewById(R.id.mStarView);
        scoreView = findViewById(R.id.linear_score);
        scoreView.setInputType(2);
        commentView = findViewById(R.id.linear_comment);
        submitCommentLayout = findViewById(R.id.layout_submit_comment);
        resultStarView = findViewById(R.id.mResultStarView);
        rewardScoreText = findViewById(R.id.tv_reward_score);
        commentContentText = findViewById(R.id.tv_comment_content);
        appraiserText = findViewById(R.id.tv_appraiser);
        commentResultLayout = findViewById(R.id.layout_comment_result);

        // The activity itself handles these clicks: onClick covers the map link and the submit
        // button, and the collect-info row is checked by id in onFormStart.
        mapRecordText.setOnClickListener(this);
        collectInfoView.setLinearClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        ((TaskExecuteContract.Presenter) presenter).loadTaskDetail(subTaskId);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TaskMainPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_map_record) {
            // parseDouble throws if the stored coordinate is null or not numeric, so the map link
            // depends on a position having been recorded.
            double latitude = Double.parseDouble(ImageLoader.getLatitude());
            double longitude = Double.parseDouble(ImageLoader.getLongitude());
            // The marker is built from the loaded task, so this branch needs showTaskDetail to
            // have run.
            MarkerResult markerResult = new MarkerResult(taskInfo);
            ARouter.getInstance().build("/task/TaskMapActivity")
                    .withInt("action", 60000)
                    .withInt("subTaskId", subTaskId)
                    .withDouble("latitude", latitude)
                    .withDouble("longitude", longitude)
                    .withParcelable("markerResult", markerResult)
                    .navigation();
        } else if (id == R.id.tv_submit) {
            // Score and comment may be empty. Only the sub-task id and the star count are checked
            // before submitting.
            String score = scoreView.getText();
            int star = scoreStarView.getStar();
            String comment = commentView.getText();
            // The id is checked before the stars, so with both missing only the id message
            // appears.
            if (subTaskId == 0) {
                showToast(R.string.sub_task_id_empty_tip);
                return;
            }
            if (star == 0) {
                showToast(R.string.star_empty_tip);
                return;
            }
            ((TaskExecuteContract.Presenter) presenter).submitTaskFeedback(subTaskId, star, score, comment);
        }
    }

    @Override
    public final void showTaskDetail(TaskMainInfo taskMainInfo) {
        // A null detail updates nothing, not even the header.
        if (taskMainInfo == null) {
            return;
        }
        this.taskInfo = taskMainInfo.getTask();
        this.subTaskInfo = taskMainInfo.getSubTask();
        // With no sub-task the per-person fields keep their layout defaults, but the header is
        // still bound below for users who are not normal users.
        if (subTaskInfo != null) {
            String status = subTaskInfo.getExecStatus();
            nameText.setText(String.format("%s (%s)", subTaskInfo.getUserRealName(), subTaskInfo.getUserTelephone()));

            // A switch on a String throws if the status is null. Any unlisted status is labelled
            // with the cancelled text.
            switch (status) {
                case "not-submit":
                    statusText.setText(getString(R.string.not_submit));
                    break;
                case "executing":
                    statusText.setText(getString(R.string.executing));
                    break;
                case "not-completed":
                    statusText.setText(getString(R.string.not_completed));
                    break;
                case "completed":
                    statusText.setText(getString(R.string.completed));
                    break;
                case "confirmed":
                    statusText.setText(getString(R.string.confirmed));
                    break;
                case "not-executed":
                    statusText.setText(getString(R.string.not_executed));
                    break;
                case "cancelled":
                    statusText.setText(getString(R.string.cancelled));
                    break;
                case "commented":
                    statusText.setText(getString(R.string.commented));
                    break;
                default:
                    statusText.setText(getString(R.string.cancelled));
                    break;
            }
            beginTimeText.setText(String.format("任务开始时间：%s", DateUtils.formatMillis(subTaskInfo.getExecOpTime())));
            endTimeText.setText(String.format("任务结束时间：%s", DateUtils.formatMillis(subTaskInfo.getCompleteExecOpTime())));
            LocationInfo beginLocationInfo = subTaskInfo.getExecAddress();
            LocationInfo endLocationInfo = subTaskInfo.getCompleteExecAddress();
            LocationInfo submitLocationInfo = subTaskInfo.getSubmitAddress();
            if (beginLocationInfo == null ||
                    TextUtils.isEmpty(beginLocationInfo.getAddress())) {
                beginAddressText.setText(String.format("开始地址：%s", getString(R.string.address_empty)));
            } else {
                beginAddressText.setText(String.format("开始地址：%s", beginLocationInfo.getAddress()));
            }

            // The end address is chosen in order: completion address, then submit address, then
            // the empty-address placeholder. For example, a missing completion address with a
            // submit address shows the submit address.
            if (endLocationInfo == null ||
                    TextUtils.isEmpty(endLocationInfo.getAddress())) {
                if (submitLocationInfo == null ||
                        TextUtils.isEmpty(submitLocationInfo.getAddress())) {
                    endAddressText.setText(String.format("结束地址：%s", getString(R.string.address_empty)));
                } else {
                    endAddressText.setText(String.format("结束地址：%s", submitLocationInfo.getAddress()));
                }
            } else {
                endAddressText.setText(String.format("结束地址：%s", endLocationInfo.getAddress()));
            }
            durationText.setText(String.format("执行时长：%s", TimeUtils.formatDuration(subTaskInfo.getExecTimeLength())));
            // The report line shows the achievement content only when it is non-empty; otherwise
            // it shows the fixed no-content text.
            boolean hasAchievement = (taskMainInfo.getAchievement() != null &&
                    !TextUtils.isEmpty(taskMainInfo.getAchievement().getContent()));
            taskReportText.setText(String.format("任务汇报：%s", hasAchievement ? taskMainInfo.getAchievement().getContent() : "暂无内容"));

            // The abort reason is made visible only for aborted tasks. Otherwise its visibility
            // stays as the layout sets it.
            if (taskInfo.getTaskStatus().equals("aborted")) {
                abortReasonText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subTaskInfo.getReasonDesc())) {
                    abortReasonText.setText(String.format("终止原因：%s", subTaskInfo.getReasonDesc()));
                } else {
                    abortReasonText.setText("终止原因：暂无原因");
                }
            }

            String category = taskInfo.getCategory();
            String subCategory = taskInfo.getSubCategory();
            // Only the general-public category with one of these three subcategories counts as a
            // patrol and shows mileage.
            boolean isPartrol = (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(subCategory)) &&
                    ((category.equals("general-public") && subCategory.equals("peace-patrol")) ||
                    (category.equals("general-public") && subCategory.equals("genera-public-propaganda")) ||
                    (category.equals("general-public") && subCategory.equals("zhan-gang")));
            if (isPartrol) {
                distanceText.setVisibility(View.VISIBLE);
                // Mileage is divided by 1000 as a float, so 2500 is shown as 2.5km.
                distanceText.setText(String.format("巡逻里程：%skm", subTaskInfo.getMileage() * 1.0F / 1000));
            }

            // For collection and clue sub-tasks the duration and report lines are hidden, even
            // though they were filled above.
            switch (taskInfo.getSubCategory()) {
                case "car-info-collection":
                case "house-info-collection":
                case "people-info-collection":
                case "clue-report":
                    durationText.setVisibility(View.GONE);
                    taskReportText.setVisibility(View.GONE);
                    break;
            }

            // Trace: for not-submit, a normal user gets sign info only. For completed, a normal
            // user gets sign info, files and the collect link, while other users fall through to
            // the confirmed/commented branch. That branch shows the result, files and the collect
            // link. All other statuses add nothing.
            switch (status) {
                case "not-submit":
                    if (isReadOnly) {
                        showSignInfo(subTaskInfo);
                    }
                    break;
                case "completed":
                    if (isReadOnly) {
                        showSignInfo(subTaskInfo);
                        showAchievement(taskMainInfo);
                        showCollectInfo(taskInfo);
                        break;
                    }
                    // fall through
                case "confirmed":
                case "commented":
                    showResultInfo(subTaskInfo);
                    showAchievement(taskMainInfo);
                    showCollectInfo(taskInfo);
                    break;
                default:
                    break;
            }
        }

        // The header is bound whenever the detail is non-null, even if the sub-task is null.
        if (!isReadOnly) {
            headerView.bindTask(taskInfo);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the rating form instead of the result block. It prefills stars and comment from the
     * sub-task and hides the score input.
     */
    private void showSignInfo(SubTaskInfo subTaskInfo) {
        commentResultLayout.setVisibility(View.GONE);
        submitCommentLayout.setVisibility(View.VISIBLE);
        signTimeText.setText(String.format("签到时间：%s", DateUtils.formatMillisWithPattern(subTaskInfo.getExecOpTime(), "yyyy-MM-dd HH:mm")));
        // Sign-out uses the completion time when it is positive; otherwise it uses the
        // not-completed time. For example, a completion time of 0 falls back to the not-completed
        // time.
        if (subTaskInfo.getCompleteExecOpTime() > 0) {
            signBackTimeText.setText(String.format("签退时间：%s", DateUtils.formatMillisWithPattern(subTaskInfo.getCompleteExecOpTime(), "yyyy-MM-dd HH:mm")));
        } else {
            signBackTimeText.setText(String.format("签退时间：%s", DateUtils.formatMillisWithPattern(subTaskInfo.getNotCompletedOpTime(), "yyyy-MM-dd HH:mm")));
        }
        scoreStarView.setStar(subTaskInfo.getStars());
        scoreView.setVisibility(View.GONE);
        commentView.setText(subTaskInfo.getComment());
    }

    /**
     * The image grid stays hidden when there is no achievement or its file list is null or empty.
     * Otherwise each file is wrapped as a ThumbInfo and appended to the grid.
     */
    private void showAchievement(TaskMainInfo taskMainInfo) {
        Achievement achievement = taskMainInfo.getAchievement();
        if (achievement == null) {
            return;
        }
        List<FileModel> fileModelList = achievement.getFileList();
        if (fileModelList == null || fileModelList.size() <= 0) {
            return;
        }
        achievementImageView.setVisibility(View.VISIBLE);
        List<ThumbInfo> thumbInfoList = new ArrayList<>();
        for (FileModel fileModel : fileModelList) {
            thumbInfoList.add(new ThumbInfo(fileModel));
        }
        achievementImageView.addItems(thumbInfoList);
    }

    private void showCollectInfo(TaskInfo taskInfo) {
        String category = taskInfo.getCategory();
        String subCategory = taskInfo.getSubCategory();
        // The row appears for the info-collection category or when TaskRules reports a
        // general-public clue report. Clue reports get the clue title and everything else gets the
        // collection title.
        boolean isInfoClue = TaskRules.isGeneralPublicClueReport(category, subCategory);
        if (category.equals("info-collection") ||
                isInfoClue) {
            collectInfoView.setVisibility(View.VISIBLE);
            if (isInfoClue) {
                collectInfoView.setTitle("查看线索信息");
            } else {
                collectInfoView.setTitle("查看采集信息");
            }
        }
    }

    private void showResultInfo(SubTaskInfo subTaskInfo) {
        // For a completed status the star, reward, comment and reviewer lines are hidden. Any
        // other status calling here, such as confirmed or commented, shows them.
        boolean isAllPass = subTaskInfo.getExecStatus().equals("completed");
        commentResultLayout.setVisibility(View.VISIBLE);
        submitCommentLayout.setVisibility(View.GONE);
        if (isAllPass) {
            resultStarView.setVisibility(View.GONE);
            rewardScoreText.setVisibility(View.GONE);
            commentContentText.setVisibility(View.GONE);
            appraiserText.setVisibility(View.GONE);
        } else {
            resultStarView.setStar(subTaskInfo.getStars());
            rewardScoreText.setText(String.format("奖励积分：%s", String.valueOf(subTaskInfo.getScore())));
            // Only a null comment is replaced with the no-comment text; an empty string is shown
            // as is.
            commentContentText.setText(String.format("评价：%s",
                    subTaskInfo.getComment() == null ?
                            "任务无评价" :
                            subTaskInfo.getComment()));
            appraiserText.setText(String.format("评价人：%s", subTaskInfo.getConfirmUserRealName()));
        }
        // These two lines run in both branches, so the score tip and the reward line always end up
        // hidden.
        findViewById(R.id.tv_score_tip).setVisibility(View.GONE);
        rewardScoreText.setVisibility(View.GONE);
    }

    @Override
    public final void setSubmitEnabled(boolean isEnabled) {
        // True means the submit succeeded, so the screen shows a toast and closes. False shows a
        // failure toast and stays open so the rating can be sent again.
        if (isEnabled) {
            showToast(R.string.comment_success);
            finish();
        } else {
            showToast(R.string.comment_fail);
        }
    }

    @Override
    public final void onFormStart(int id) {
        if (id == R.id.linear_collect_info) {
            // Each subcategory opens its own detail screen, passing the sub-task's related
            // collection id under the key that screen expects. House collection and any other
            // subcategory open nothing, and a null subcategory makes the switch throw.
            String subCategory = taskInfo.getSubCategory();
            int collectId = subTaskInfo.getRelatedCollId();
            switch (subCategory) {
                case "car-info-collection":
                    ARouter.getInstance().build("/car/CarDetailActivity")
                            .withInt("collectId", collectId)
                            .navigation();
                    break;
                case "people-info-collection":
                    ARouter.getInstance().build("/person/PersonCollectDetailActivity")
                            .withInt("personCollectId", collectId)
                            .navigation();
                    break;
                case "house-info-collection":
                    break;
                case "clue-report":
                    ARouter.getInstance().build("/clue/ClueDetailActivity")
                            .withInt("clueId", collectId)
                            .navigation();
                    break;
            }
        }
    }
}
