package com.veldafen.tasklib.task.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.tasklib.task.adapter.TaskListAdapter;
import com.veldafen.tasklib.task.contract.TaskUploadContract;
import com.veldafen.tasklib.task.presenter.TaskRecordPresenter;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.List;

/**
 * <p>我下发的任务列表 or 我接收的任务列表
 *
 **/
@Route(path = "/task/TaskListFragment")
public class TaskListFragment extends BaseListFragment implements TaskUploadContract.View2 {

    /**
     * Filled by router.inject in bindViews from the route arguments; it is false until then.
     */
    @Autowired
    public boolean isPublish;

    @Autowired
    public boolean isReceive;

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

    //是否管理员用户
    private boolean isAdmin;

    /**
     * Publishers and admins use the query that sends taskStatus. Everyone else uses submitTask,
     * which has no status parameter, so setTaskStatus has no effect on the request for them.
     */
    @Override
    public final void requestData(int pageNo, int pageSize) {
        if (isPublish || isAdmin) {
            ((TaskUploadContract.Presenter) presenter).submitTaskWithFiles(
                    pageNo, pageSize, subject, category, subCategory, taskStatus, beginTime, endTime);
        } else {
            ((TaskUploadContract.Presenter) presenter).submitTask(
                    pageNo, pageSize, subject, category, subCategory, beginTime, endTime);
        }
    }

    @Override
    public void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        TaskInfo taskInfo = (TaskInfo) adapter.getItem(position);
        int taskId = taskInfo.getId();

        // A received task opens the receive screen only for a non-admin user. Admins always get
        // the detail screen, which is passed isPublish.
        if (isReceive && !isAdmin) {//接收的任务
            router.build("/task/ReceiveTaskActivity")
                    .withInt("taskId", taskId)
                    .navigation();
        } else {
            router.build("/task/TaskDetailActivity")
                    .withInt("taskId", taskId)
                    .withBoolean("isPublish", isPublish)
                    .navigation();
        }
    }

    /**
     * Stores the subject filter and reloads the list.
     */
    public final void setSubject(String subject) {
        this.subject = subject;
        recycleView.autoRefresh();
    }

    /**
     * Stores category and subcategory together and reloads the list once.
     */
    public final void setCategories(String category, String subCategory) {
        this.category = category;
        this.subCategory = subCategory;
        recycleView.autoRefresh();
    }

    @Override
    public final void showTaskList(List<TaskInfo> taskList) {
        recycleView.setData(taskList);
    }

    @Override
    public final BasePresenter createPresenter() {
        // The cast in requestData needs this presenter to implement TaskUploadContract.Presenter.
        return new TaskRecordPresenter();
    }

    @Override
    public final void bindViews(View rootView) {
        // Route arguments are injected here, before isPublish or isReceive is read.
        router.inject(this);

        // The admin role is read once, when the views are bound, and is not checked again later.
        isAdmin = UserRoles.isSpecialSourceUser(getContext());

        BaseQuickAdapter adapter = new TaskListAdapter(getContext());
        setListAdapter(adapter);
    }

    public final void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
        recycleView.autoRefresh();
    }

    /**
     * 重置筛选条件
     */
    public final void resetFilters() {
        // All filters go back to empty strings, and then one refresh runs.
        subject = "";
        category = "";
        subCategory = "";
        taskStatus = "";
        beginTime = "";
        endTime = "";
        recycleView.autoRefresh();
    }

    public final void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        recycleView.autoRefresh();
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
        recycleView.autoRefresh();
    }

    @Override
    public void onResume() {
        // The list reloads each time the fragment resumes.
        super.onResume();
        //切换到当前fragment时，刷新列表数据
        recycleView.autoRefresh();
    }
}
