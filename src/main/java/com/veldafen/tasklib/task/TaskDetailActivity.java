/*
 * Shows one task's details: a header bound to the task and a paged list of the users who picked
 * it, with an abort action and per-row navigation. initData injects taskId and isPublish from the
 * launching intent, then sets up the list and header. loadData and onCreateOptionsMenu ask the
 * presenter for data using taskId, while the view callbacks showTaskInfo and showPickers fill the
 * header, the menu state and the list. The abort option opens another screen for a result, and a
 * successful return reloads the data and refreshes the list.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.preference.ImageLoader;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.data.TaskPickInfo;
import com.veldafen.tasklib.task.adapter.TaskDetailAdapter;
import com.veldafen.tasklib.task.contract.TaskPickerContract;
import com.veldafen.tasklib.task.presenter.TaskDetailPresenter;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;
import com.veldafen.uploadlib.data.TaskInfo;

import java.util.List;

@Route(path = "/task/TaskDetailActivity")
public class TaskDetailActivity extends BaseListActivity<TaskPickerContract.View2, BasePresenter<TaskPickerContract.View2>, TaskPickInfo>
        implements TaskPickerContract.View2 {

    @Autowired
    public int taskId;
    @Autowired
    public boolean isPublish;

    private TaskDetailHeaderView headerView;
    /**
     * Last non-null task passed to showTaskInfo; onAdapterItem builds the map marker data from it.
     */
    private TaskInfo taskInfo;
    /**
     * Assigned in onCreateOptionsMenu; showTaskInfo toggles its visibility, so it has to exist
     * before task info is shown.
     */
    private MenuItem abortMenuItem;
    /**
     * Matched in onActivityResult to recognise the return from the abort screen started in
     * onOptionsItemSelected.
     */
    private final int requestCode = 0x110;

    @Override
    public final void initData() {
        // Injection runs first so that taskId and isPublish hold the intent values before any load
        // uses them.
        ARouter.getInstance().inject(this);
        recycleView.setEmptyViewHeight(200);
        recycleView.lazyLoadAndUpdate();
        bindAdapter(new TaskDetailAdapter(this));
        headerView = new TaskDetailHeaderView(this);
        adapter.addHeaderView(headerView);
        // Keeps the header visible together with the empty view when the list has no pickers.
        adapter.setHeaderAndEmpty(true);
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter is cast to TaskPickerContract.Presenter wherever it is called, so it must
        // implement that contract.
        return new TaskDetailPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, hence this.requestCode; only a RESULT_OK return from
        // the abort screen triggers the reload.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            ((TaskPickerContract.Presenter) presenter).loadPickedUsers(taskId);
            recycleView.autoRefresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_task_abort, menu);
        abortMenuItem = menu.findItem(R.id.menu_task_abort);
        // The item starts hidden, and the presenter load is started only after it is assigned,
        // because showTaskInfo decides its visibility from the task status.
        abortMenuItem.setVisible(false);
        ((TaskPickerContract.Presenter) presenter).loadPickedUsers(taskId);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_task_abort) {
            PromptDialog dialog = new PromptDialog(this)
                    .setMessageText(getString(R.string.task_abort_dialog_message));
            // Navigation happens only when the user confirms the dialog; the abort screen's result
            // comes back to onActivityResult under requestCode.
            dialog.positiveListener = () -> ARouter.getInstance().build("/task/TaskAbortActivity")
                    .withInt("taskId", taskId)
                    .navigation(TaskDetailActivity.this, requestCode);
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showTaskInfo(TaskInfo taskInfo) {
        // A null task is ignored, leaving the header, the stored taskInfo and the menu as they
        // were.
        if (taskInfo != null) {
            this.taskInfo = taskInfo;
            headerView.bindTask(this.taskInfo);
            // For example, isPublish true with status "started" shows the abort item, while any
            // other unlisted status, or isPublish false, hides it.
            if (isPublish) {
                // Only tasks that are not yet finished can be aborted
                switch (this.taskInfo.getTaskStatus()) {
                    case "created":
                    case "waiting":
                    case "published":
                    case "started":
                        abortMenuItem.setVisible(true);
                        break;
                    default:
                        abortMenuItem.setVisible(false);
                }
            } else {
                abortMenuItem.setVisible(false);
            }

        }
    }

    @Override
    public final void showPickers(List<TaskPickInfo> pickers) {
        // Hands the received page of pickers to the list view.
        recycleView.setData(pickers);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter adapter, int position) {
        // Reads from the activity's own adapter field, not from the adapter parameter.
        TaskPickInfo taskPickInfo = this.adapter.getItem(position);
        int subTaskId = taskPickInfo.getId();
        // A tap on a row whose status is not listed here does nothing.
        switch (taskPickInfo.getExecStatus()) {
            // These statuses open the execution screen for the tapped row's sub task.
            case "confirmed":
            case "completed":
            case "commented":
            case "not-submit":
                ARouter.getInstance().build("/task/PoliceTaskExecuteActivity")
                        .withInt("subTaskId", subTaskId)
                        .navigation();
                break;
            case "executing":
                // Built from the task stored by showTaskInfo, so the map screen gets that task's
                // marker data.
                MarkerResult markerResult = new MarkerResult(taskInfo);
                // Double.parseDouble throws if the stored coordinate is null or not numeric.
                double latitude = Double.parseDouble(ImageLoader.getLatitude());
                double longitude = Double.parseDouble(ImageLoader.getLongitude());
                // With at least one route, the map opens with subTaskId; with no routes or a null
                // list, it gets the current coordinates instead.
                if (markerResult.getRoutes() != null && markerResult.getRoutes().size() > 0) {
                    ARouter.getInstance().build("/task/TaskMapActivity")
                            .withInt("action", 30000)
                            .withInt("subTaskId", subTaskId)
                            .withParcelable("markerResult", markerResult)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/task/TaskMapActivity")
                            .withInt("action", 20000)
                            .withDouble("latitude", latitude)
                            .withDouble("longitude", longitude)
                            .withParcelable("markerResult", markerResult)
                            .navigation();

                }
                break;
            // The three dialog cases differ only in which record is passed and under which extra
            // key, each with the picker's name and phone.
            case "cancelled":
                ARouter.getInstance().build("/task/PoliceTaskExecuteDialogActivity")
                        .withParcelable("taskCancelInfo", taskPickInfo.getCancelRecord())
                        .withString("name", taskPickInfo.getUserRealName())
                        .withString("phone", taskPickInfo.getUserTelephone())
                        .navigation();
                break;
            case "not-completed":
                ARouter.getInstance().build("/task/PoliceTaskExecuteDialogActivity")
                        .withParcelable("taskNotCompleteInfo", taskPickInfo.getNotCompletedRecord())
                        .withString("name", taskPickInfo.getUserRealName())
                        .withString("phone", taskPickInfo.getUserTelephone())
                        .navigation();
                break;
            case "not-executed":
                ARouter.getInstance().build("/task/PoliceTaskExecuteDialogActivity")
                        .withParcelable("taskGrabInfo", taskPickInfo.getGrabRecord())
                        .withString("name", taskPickInfo.getUserRealName())
                        .withString("phone", taskPickInfo.getUserTelephone())
                        .navigation();
                break;
        }
    }

    /**
     * Paging arguments go straight to the presenter together with taskId.
     */
    @Override
    public final void loadData(int page, int pageSize) {
        ((TaskPickerContract.Presenter) presenter).pickUser(page, pageSize, taskId);
    }
}
