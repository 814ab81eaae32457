/*
 * Paged list of daily tasks with filters for subject, category, subcategory, status and time
 * range. Each filter setter stores its value and triggers a refresh. The list then calls
 * requestData, which sends all current filters to the presenter. showDailyTasks puts the returned
 * page into the list. A tap on a row routes by the task's subcategory and exec status to an
 * execute, collect or detail screen.
 */
package com.veldafen.tasklib.task.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.tasklib.data.DailyTaskInfo;
import com.veldafen.tasklib.task.adapter.DailyTaskListAdapter;
import com.veldafen.tasklib.task.contract.DailyTaskContract;
import com.veldafen.tasklib.task.presenter.TaskListPresenter;

import java.util.List;

/**
 * Registered with ARouter so other modules can create it by path; the presenter is a
 * TaskListPresenter.
 */
@Route(path = "/task/DailyTaskListFragment")
public class DailyTaskListFragment extends BaseListFragment implements DailyTaskContract.View2 {
    //主题
    private String subject;

    //大类
    private String category;

    //小类
    private String subCategory;

    //任务状态
    private String taskStatus;

    //开始时间
    private String beginTime;

    //结束时间
    private String endTime;

    /**
     * Every stored filter field is sent on each page request, including fields that no setter has
     * assigned yet.
     */
    @Override
    public final void requestData(int pageNo, int pageSize) {
        ((DailyTaskContract.Presenter) presenter).queryDailyTasks(
                pageNo, pageSize, subject, category, subCategory, taskStatus, beginTime, endTime);
    }

    /**
     * Routing has two shapes. Finished states (completed, confirmed, commented) navigate at once
     * and return. Open states only build a Postcard, which is navigated at the end. A status
     * string not listed leaves type at -1, so no case matches and the tap does nothing. The
     * subcategory and exec status are dereferenced directly, so both must be non-null.
     */
    @Override
    public void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        final DailyTaskInfo taskInfo = (DailyTaskInfo) adapter.getItem(position);

        // Stays null unless an open-state case assigns it; the check at the end skips navigation
        // in that case.
        Postcard card = null;
        // Car collection. The collect id comes from the achievement content, and the finished
        // states open the car detail screen.
        if (taskInfo.getTaskSubCategory().equals("car-info-collection")) { //车辆信息采集
            //车辆信息采集ID
            int collectId = 0;
            // Content "42" gives collectId 42. A null achievement or empty content leaves 0.
            // Non-numeric content makes Integer.parseInt throw NumberFormatException.
            if (taskInfo.getAchievement() != null) {
                if (!TextUtils.isEmpty(taskInfo.getAchievement().getContent())) {
                    collectId = Integer.parseInt(taskInfo.getAchievement().getContent());
                }
            }
            int subTaskId = taskInfo.getId();
            String execStatus = taskInfo.getExecStatus();

            // These codes are local to this branch and only connect the two switches below.
            final int TYPE_NOT_EXECUTE   = 0x0000;//待执行
            final int TYPE_CANCELLED     = 0x0001;//已取消
            final int TYPE_NOT_COMPLETED = 0x0002;//未完成
            final int TYPE_EXECUTING     = 0x0003;//执行中
            final int TYPE_NOT_SUBMIT    = 0x0004;//待提交
            final int TYPE_COMPLETED     = 0x0005;//完成
            final int TYPE_CONFIRMED     = 0x0006;//待评星
            final int TYPE_COMMENTED     = 0x0007;//已点评

            int type = -1;
            // The string switch turns the server status into a local code, and the int switch
            // below picks the screen for that code.
            switch (execStatus) {
                case "not-executed":
                    type = TYPE_NOT_EXECUTE;
                    break;
                case "completed":
                    type = TYPE_COMPLETED;
                    break;
                case "confirmed":
                    type = TYPE_CONFIRMED;
                    break;
                case "commented":
                    type = TYPE_COMMENTED;
                    break;
                case "cancelled":
                    type = TYPE_CANCELLED;
                    break;
                case "not-completed":
                    type = TYPE_NOT_COMPLETED;
                    break;
                case "not-submit":
                    type = TYPE_NOT_SUBMIT;
                    break;
                case "executing":
                    type = TYPE_EXECUTING;
                    break;
            }

            switch (type) {
                case TYPE_NOT_EXECUTE://待执行
                case TYPE_CANCELLED://已取消
                case TYPE_NOT_COMPLETED://未完成
                    // Not started, cancelled and not-completed tasks all go to the shared execute
                    // screen.
                    card = router.build("/task/TaskExecuteActivity")
                            .withInt("subTaskId", subTaskId);
                    break;
                case TYPE_EXECUTING://执行中
                case TYPE_NOT_SUBMIT://待提交
                    //跳转到任务执行界面
                    card = router.build("/task/TaskCarCollectActivity")
                            .withInt("subTaskId", subTaskId);
                    break;
                // Finished states carry both ids so the detail screen can load the collected
                // record as well as the task.
                case TYPE_COMPLETED: //已完成
                case TYPE_CONFIRMED: //已确认
                case TYPE_COMMENTED: //已点评
                    //跳转到任务详情界面
                    router.build("/task/TaskCarDetailActivity")
                            .withInt("collectId", collectId)
                            .withInt("subTaskId", subTaskId)
                            .navigation();
                    // Returning here skips the shared navigation at the end, since this Postcard
                    // was never stored in card.
                    return;
            }
        } else if (taskInfo.getTaskSubCategory().equals("people-info-collection")) { //人员信息采集

            // Person collection. Unlike the car branch, the collect id is parsed only in the
            // finished-state case.
            String execStatus = taskInfo.getExecStatus();

            final int TYPE_NOT_EXECUTE   = 0x0000;//待执行
            final int TYPE_CANCELLED     = 0x0001;//已取消
            final int TYPE_NOT_COMPLETED = 0x0002;//未完成
            final int TYPE_EXECUTING     = 0x0003;//执行中
            final int TYPE_NOT_SUBMIT    = 0x0004;//待提交
            final int TYPE_COMPLETED     = 0x0005;//完成
            final int TYPE_CONFIRMED     = 0x0006;//待评星
            final int TYPE_COMMENTED     = 0x0007;//已点评

            int type = -1;
            switch (execStatus) {
                case "not-executed":
                    type = TYPE_NOT_EXECUTE;
                    break;
                case "completed":
                    type = TYPE_COMPLETED;
                    break;
                case "confirmed":
                    type = TYPE_CONFIRMED;
                    break;
                case "commented":
                    type = TYPE_COMMENTED;
                    break;
                case "cancelled":
                    type = TYPE_CANCELLED;
                    break;
                case "not-completed":
                    type = TYPE_NOT_COMPLETED;
                    break;
                case "not-submit":
                    type = TYPE_NOT_SUBMIT;
                    break;
                case "executing":
                    type = TYPE_EXECUTING;
                    break;
            }

            switch (type) {
                case TYPE_NOT_EXECUTE://待执行
                case TYPE_CANCELLED://已取消
                case TYPE_NOT_COMPLETED://未完成
                    card = router.build("/task/TaskExecuteActivity")
                            .withInt("subTaskId", taskInfo.getId());
                    break;
                case TYPE_EXECUTING://执行中
                case TYPE_NOT_SUBMIT://待提交
                    //跳转到任务执行界面
                    card = router.build("/task/TaskPersonCollectActivity")
                            .withInt("subTaskId", taskInfo.getId());
                    break;
                case TYPE_COMPLETED: //已完成
                case TYPE_CONFIRMED: //已确认
                case TYPE_COMMENTED: //已点评
                    // Same parse rule as the car branch: empty or missing content gives 0, and
                    // non-numeric content throws.
                    int collectId = 0;
                    if (taskInfo.getAchievement() != null) {
                        if (!TextUtils.isEmpty(taskInfo.getAchievement().getContent())) {
                            collectId = Integer.parseInt(taskInfo.getAchievement().getContent());
                        }
                    }
                    //跳转到任务详情界面
                    router.build("/task/TaskPersonCollectDetailActivity")
                            .withInt("subTaskId", taskInfo.getId())
                            .withInt("collectId", collectId)
                            .navigation();
                    return;
            }
        } else if (taskInfo.getTaskSubCategory().equals("clue-report")) {//线索上报
            //线索上报ID
            int collectId = 0;
            // Clue report. It uses the same collect-id parse and status mapping as the car branch,
            // but opens the add-clue and clue-detail screens.
            if (taskInfo.getAchievement() != null) {
                if (!TextUtils.isEmpty(taskInfo.getAchievement().getContent())) {
                    collectId = Integer.parseInt(taskInfo.getAchievement().getContent());
                }
            }
            int subTaskId = taskInfo.getId();
            String execStatus = taskInfo.getExecStatus();

            final int TYPE_NOT_EXECUTE   = 0x0000;//待执行
            final int TYPE_CANCELLED     = 0x0001;//已取消
            final int TYPE_NOT_COMPLETED = 0x0002;//未完成
            final int TYPE_EXECUTING     = 0x0003;//执行中
            final int TYPE_NOT_SUBMIT    = 0x0004;//待提交
            final int TYPE_COMPLETED     = 0x0005;//完成
            final int TYPE_CONFIRMED     = 0x0006;//待评星
            final int TYPE_COMMENTED     = 0x0007;//已点评

            int type = -1;
            switch (execStatus) {
                case "not-executed":
                    type = TYPE_NOT_EXECUTE;
                    break;
                case "completed":
                    type = TYPE_COMPLETED;
                    break;
                case "confirmed":
                    type = TYPE_CONFIRMED;
                    break;
                case "commented":
                    type = TYPE_COMMENTED;
                    break;
                case "cancelled":
                    type = TYPE_CANCELLED;
                    break;
                case "not-completed":
                    type = TYPE_NOT_COMPLETED;
                    break;
                case "not-submit":
                    type = TYPE_NOT_SUBMIT;
                    break;
                case "executing":
                    type = TYPE_EXECUTING;
                    break;
            }

            switch (type) {
                case TYPE_NOT_EXECUTE://待执行
                case TYPE_CANCELLED://已取消
                case TYPE_NOT_COMPLETED://未完成
                    card = router.build("/task/TaskExecuteActivity")
                            .withInt("subTaskId", subTaskId);
                    break;
                case TYPE_EXECUTING://执行中
                case TYPE_NOT_SUBMIT://待提交
                    //跳转到任务执行界面
                    card = router.build("/task/TaskAddClueActivity")
                            .withInt("subTaskId", subTaskId);
                    break;
                case TYPE_COMPLETED: //已完成
                case TYPE_CONFIRMED: //已确认
                case TYPE_COMMENTED: //已点评
                    //跳转到任务详情界面
                    router.build("/task/TaskClueDetailActivity")
                            .withInt("collectId", collectId)
                            .withInt("subTaskId", subTaskId)
                            .navigation();
                    return;
            }
        } else if (taskInfo.getTaskSubCategory().equals("house-info-collection")) {//房屋信息采集
            // House collection tasks are matched but open nothing.
            return;
        } else {//其他类型任务
            // Every other subcategory uses a different code table. The numbers do not match the
            // branches above, but they are only used inside this block.
            String execStatus = taskInfo.getExecStatus();

            final int TYPE_NOT_EXECUTE   = 0x0000;//待执行
            final int TYPE_RECEIVED      = 0x0001;//已接收
            final int TYPE_UNFINISHED    = 0x0002;//未完成
            final int TYPE_UNCOMMIT      = 0x0003;//待提交
            final int TYPE_COMPLETE      = 0x0004;//完成
            final int TYPE_WAITING_STAR  = 0x0005;//待评星
            final int TYPE_COMMENT       = 0x0006;//已点评
            final int TYPE_CANCELLED     = 0x0007;//已取消

            int type = -1;
            switch (execStatus) {
                case "not-executed":
                    type = TYPE_NOT_EXECUTE;
                    break;
                case "completed":
                    type = TYPE_COMPLETE;
                    break;
                case "confirmed":
                    type = TYPE_WAITING_STAR;
                    break;
                case "commented":
                    type = TYPE_COMMENT;
                    break;
                case "executing":
                    // Here "executing" counts as received, which still goes to the execute screen,
                    // not to a collect screen.
                    type = TYPE_RECEIVED;
                    break;
                case "not-completed":
                    type = TYPE_UNFINISHED;
                    break;
                case "not-submit":
                    type = TYPE_UNCOMMIT;
                    break;
                case "cancelled":
                    type = TYPE_CANCELLED;
                    break;
            }

            // All five open states go to the execute screen. The three finished states open
            // PoliceTaskExecuteActivity directly.
            switch (type) {
                case TYPE_NOT_EXECUTE://待执行
                case TYPE_RECEIVED://已接收
                case TYPE_UNFINISHED://未完成
                case TYPE_UNCOMMIT://待提交
                case TYPE_CANCELLED://已取消
                    card = router.build("/task/TaskExecuteActivity")
                            .withInt("subTaskId", taskInfo.getId());
                    break;
                case TYPE_COMPLETE: //完成
                case TYPE_WAITING_STAR: //待评星
                case TYPE_COMMENT: //已点评
                    router.build("/task/PoliceTaskExecuteActivity")
                            .withInt("subTaskId", taskInfo.getId())
                            .navigation();
                    return;
            }
        }

        // Reached only through the open-state cases that built a Postcard; an unknown status or a
        // finished state never gets here with one.
        if (card != null) {
            card.navigation();
        }
    }

    /**
     * Each setter stores its filter and calls autoRefresh, so every filter change reloads the list
     * from the presenter.
     */
    public final void setSubject(String subject) {
        this.subject = subject;
        recycleView.autoRefresh();
    }

    /**
     * Category and subcategory are set together, so there is only one refresh for the pair.
     */
    public final void setCategories(String category, String subCategory) {
        this.category = category;
        this.subCategory = subCategory;
        recycleView.autoRefresh();
    }

    /**
     * Replaces the list contents with the page the presenter delivered.
     */
    @Override
    public final void showDailyTasks(List<DailyTaskInfo> taskList) {
        recycleView.setData(taskList);
    }

    /**
     * The list casts this presenter to DailyTaskContract.Presenter in requestData, so it must
     * implement that contract.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new TaskListPresenter();
    }

    /**
     * Only the adapter is set up here; row taps arrive through onAdapterUpdate.
     */
    @Override
    public final void bindViews(View rootView) {
        BaseQuickAdapter adapter = new DailyTaskListAdapter(getContext());
        setListAdapter(adapter);
    }

    /**
     * Stores the status filter and reloads the list.
     */
    public final void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
        recycleView.autoRefresh();
    }

    /**
     * 重置筛选条件
     */
    public final void resetFilters() {
        // Filters are reset to empty strings rather than null, and then one refresh runs.
        subject = "";
        category = "";
        subCategory = "";
        taskStatus = "";
        beginTime = "";
        endTime = "";
        recycleView.autoRefresh();
    }

    /**
     * Stores the start of the time range and reloads the list.
     */
    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        recycleView.autoRefresh();
    }

    /**
     * Stores the end of the time range and reloads the list.
     */
    public final void setEndTime(String endTime) {
        this.endTime = endTime;
        recycleView.autoRefresh();
    }

    /**
     * The list reloads each time the fragment resumes, so changes made on a screen opened from a
     * row show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        //切换到当前fragment时，刷新列表数据
        recycleView.autoRefresh();
    }
}
