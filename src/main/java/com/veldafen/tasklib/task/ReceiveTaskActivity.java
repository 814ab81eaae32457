/*
 * Shows one task's details and lets the user claim it, resume it, or view its target on a map.
 * onCreate reads the stored position, resolves taskId from the injected int extra or a string
 * extra, and asks the presenter to load the subtask. showTaskInfo receives the loaded task; it
 * caches the task and its location list, sets the button from getTaskStatus, fills the form and
 * works out the distance to the target. Taps are routed through onFormStart (pick a target
 * address), onFormEnd (map, leader dialing, attachments) and onClick (map view, claim). When
 * showSubTask receives a subtask, the screen opens task execution and closes.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.preference.ImageLoader;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.data.SubTaskInfo;
import com.veldafen.tasklib.rule.TaskRules;
import com.veldafen.tasklib.task.contract.TaskSubmitContract;
import com.veldafen.tasklib.task.presenter.GrabTaskPresenter;
import com.veldafen.uploadlib.data.LocationInfo;
import com.veldafen.uploadlib.data.TaskInfo;
import com.veldafen.uploadlib.data.TaskLeaderInfo;
import com.veldafen.uploadlib.data.TaskSubInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务领取界面
 */
@Route(path = "/task/ReceiveTaskActivity")
public class ReceiveTaskActivity extends BaseActivity implements TaskSubmitContract.View2 {

    private LinearView nameView;
    private LinearView typeView;
    private LinearView descriptionView;
    private LinearView addressView;
    TextView distanceText;
    private LinearView startAddressView;
    private LinearView endAddressView;

    private LinearView leaderView;

    private LinearView taskTimeView;
    private LinearView receiveTimeView;
    private LinearView taskFileView;

    private LinearView needPersonView;
    private LinearView scoreView;

    private TextView lookMapText;
    private TextView taskDoneText;  //任务状态提示

    private LinearView currentAddressView;          //当前地址
    private LinearView startTaskAddressView;        //开始任务地址
    LinearView taskAddressView;                     //任务目标地址
    private Button pickTaskButton;

    /**
     * Current position, parsed in onCreate from ImageLoader strings. A value of exactly 0 in
     * either coordinate is treated as no fix: it stops showTaskInfo from filling the form and
     * blocks signing in.
     */
    double latitude;
    double longitude;

    // 任务信息
    @Autowired
    public int taskId;
    /**
     * Last task handed to showTaskInfo; it is null before then, and most click handlers return
     * early while it is null.
     */
    TaskInfo taskInfo;
    List<LocationInfo> locationInfos;   //任务目标地址（多个）
    /**
     * Its id is sent as locationId when signing in. For a two-point patrol it is moved to the
     * second (end) point; otherwise it is the first address or the one the user picked.
     */
    LocationInfo currentLocation;       //用于计算距离和签到的目标地址
    /**
     * Stays null while several addresses exist and none has been picked, which blocks the map view
     * and sign-in for ordinary tasks.
     */
    LocationInfo selectedLocation;      //任务目标地址（单个）

    @Override
    public final BasePresenter createPresenter() {
        // Every presenter call in this class casts to TaskSubmitContract.Presenter, so the object
        // returned here must implement that interface or those casts throw.
        return new GrabTaskPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_task);
        // Fills taskId from the intent's int extra; this must run before taskId is read below.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        // 查找所有视图组件
        nameView = findViewById(R.id.linear_name);
        typeView = findViewById(R.id.linear_type);
        descriptionView = findViewById(R.id.linear_description);
        addressView = findViewById(R.id.linear_address);
        startAddressView = findViewById(R.id.linear_start_address);
        endAddressView = findViewById(R.id.linear_end_address);
        leaderView = findViewById(R.id.linear_leader);
        taskTimeView = findViewById(R.id.linear_task_time);
        receiveTimeView = findViewById(R.id.linear_receive_time);
        taskFileView = findViewById(R.id.linear_task_file);
        needPersonView = findViewById(R.id.linear_need_person);
        scoreView = findViewById(R.id.linear_score);
        distanceText = findViewById(R.id.tv_distance);
        lookMapText = findViewById(R.id.tv_look_map);
        taskDoneText = findViewById(R.id.activity_receive_task_tv_task_done);
        currentAddressView = findViewById(R.id.linear_current_address);
        startTaskAddressView = findViewById(R.id.linear_start_task_address);
        taskAddressView = findViewById(R.id.linear_task_address);
        pickTaskButton = findViewById(R.id.bt_pick_task);
        // 设置点击事件
        addressView.setLinearClickListener(this);
        leaderView.setLinearClickListener(this);
        taskFileView.setLinearClickListener(this);
        taskAddressView.setLinearClickListener(this);
        lookMapText.setOnClickListener(this);
        pickTaskButton.setOnClickListener(this);

        // 加载数据
        latitude = Double.parseDouble(ImageLoader.getLatitude());
        longitude = Double.parseDouble(ImageLoader.getLongitude());
        // If the int extra gave no positive id, the same key is tried as a string extra, e.g. "42"
        // gives 42. An empty or missing string gives -1, and a non-numeric one makes parseInt
        // throw.
        if (taskId <= 0) {
            String taskId = getIntent().getStringExtra("taskId");
            this.taskId = Integer.parseInt(TextUtils.isEmpty(taskId) ? "-1" : taskId);
        }
        ((TaskSubmitContract.Presenter) presenter).loadSubTask(taskId);
    }

    // 获取任务状态
    private static int getTaskStatus(TaskInfo taskInfo) {
        // 返回:-1无子任务|0已取消|1未完成|2已完成
        int taskStatus;
        // Returns -1 when there is no task or the task has no subtask, meaning nothing has been
        // claimed yet.
        if (taskInfo == null) {
            return -1;
        }
        TaskSubInfo taskSubInfo = taskInfo.getSubTask();
        if (taskSubInfo == null) {
            return -1;
        }
        // The literal is the receiver and the comparison ignores case, so a null exec status does
        // not throw and falls through to status 1.
        if ("cancelled".equalsIgnoreCase(taskSubInfo.getExecStatus())) {//任务主动取消了
            taskStatus = 0;
        } else if ("completed".equalsIgnoreCase(taskSubInfo.getExecStatus())) {//任务已完成
            taskStatus = 2;
        } else {//非取消且非完成
            taskStatus = 1;
        }
        return taskStatus;
    }

    // 开始任务执行
    private void startTaskExecute(int subTaskId) {
        // The subtask id can be -1 when called from onClick with a missing subtask. finish()
        // removes this screen, so going back from execution skips it.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskExecuteActivity")
                .withInt("subTaskId", subTaskId)
                .navigation();
        finish();
    }

    /**
     * Receives the subtask created by claiming and hands its id to startTaskExecute, which
     * navigates away and finishes this screen.
     */
    @Override
    public final void showSubTask(SubTaskInfo subTaskInfo) {
        // 领取成功，跳转到任务执行界面
        startTaskExecute(subTaskInfo.getId());
    }

    @Override
    public final void showTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        // Status 1 (claimed, still open) shows an enabled "执行" button that resumes the task.
        // Statuses 0 and 2 hide the button and show a message. The last branch covers -1 (no
        // subtask or null task) and shows "领取" for claiming.
        if (getTaskStatus(taskInfo) == 1) {
            pickTaskButton.setEnabled(true);
            pickTaskButton.setVisibility(View.VISIBLE);
            pickTaskButton.setText("执行");
            taskDoneText.setVisibility(View.GONE);
            taskDoneText.setText("执行");
        } else if (getTaskStatus(taskInfo) == 0) {
            pickTaskButton.setEnabled(false);
            pickTaskButton.setVisibility(View.GONE);
            taskDoneText.setVisibility(View.VISIBLE);
            taskDoneText.setText("您已主动取消任务，不可再领取该任务。");
        } else if (getTaskStatus(taskInfo) == 2) {
            pickTaskButton.setEnabled(false);
            pickTaskButton.setVisibility(View.GONE);
            taskDoneText.setVisibility(View.VISIBLE);
            taskDoneText.setText("任务已执行完成，请到“我的任务”中查看！");
        } else {
            pickTaskButton.setEnabled(true);
            pickTaskButton.setText("领取");
            pickTaskButton.setVisibility(View.VISIBLE);
            taskDoneText.setVisibility(View.GONE);
        }
        // The button state above is set even when this returns early; without a task or a position
        // fix the form rows are left as laid out.
        if (taskInfo == null || latitude == 0 || longitude == 0) {
            return;
        }
        nameView.setText(taskInfo.getSubject());
        typeView.setText(taskInfo.getCategoryName() + "-" + taskInfo.getSubCategoryName());
        descriptionView.setText(taskInfo.getDescription());
        // Only the first leader is shown in the row; tapping it lists every leader in onFormEnd.
        if (taskInfo.getLeaderList() != null && taskInfo.getLeaderList().size() > 0) {
            TaskLeaderInfo taskLeaderInfo = taskInfo.getLeaderList().get(0);
            leaderView.setText(taskLeaderInfo.getRealName() + "(" + taskLeaderInfo.getTelephone() + ")");
        } else {
            leaderView.setRightText("").refresh();
            leaderView.setText("暂无领队");
        }
        taskTimeView.setText(DateUtils.formatMillis(taskInfo.getBeginTime()) + "至" + DateUtils.formatMillis(taskInfo.getEndTime()));
        receiveTimeView.setText(DateUtils.formatMillis(taskInfo.getReceiveBeginTime()) +
                "至" + DateUtils.formatMillis(taskInfo.getReceiveEndTime()));
        // The attachment count goes into the row title, e.g. three files give "任务附件(3)". With no
        // files the row is hidden.
        if (taskInfo.getFileUploads() != null && taskInfo.getFileUploads().size() > 0) {
            taskFileView.setTitle("任务附件(" + taskInfo.getFileUploads().size() + ")");
        } else {
            taskFileView.setVisibility(View.GONE);
        }
        needPersonView.setText(taskInfo.getNumOfPeople() + "人");
        scoreView.setVisibility(View.GONE);
        currentAddressView.setText(ImageLoader.getAddress());

        //设置任务目标地址
        locationInfos = taskInfo.getLocationInfoList();
        // The list is expected to be non-null. When it is empty, the method stops here and the
        // distance and address rows stay unset.
        if (locationInfos.isEmpty()) {
            return;
        }
        // The first location is the default target for the distance; a two-point patrol later
        // moves currentLocation to the second point for sign-in.
        currentLocation = locationInfos.get(0);
        LatLng startNet = new LatLng(latitude, longitude);
        LatLng endNet = MapUtils.createLatLngAlt(currentLocation.getLat(), currentLocation.getLon());
        // DistanceUtil returns metres, and dividing by 1000 with two decimals gives kilometres,
        // e.g. 1534.7 m becomes "1.53".
        double distance = DistanceUtil.getDistance(endNet, startNet);    //返回距离为米
        String distanceStr = String.format("%.2f", distance / 1000);
        if (TextUtils.isEmpty(distanceStr)) {
            distanceStr = "0";
        }
        distanceText.setText(String.format(getString(R.string.distance_format), distanceStr));

        // Patrol tasks show separate start and end rows instead of a single address row. Only with
        // exactly two locations are those rows filled, the target row locked and currentLocation
        // set to the end point.
        if (TaskRules.isGeneralPublicPeacePatrol(taskInfo.getCategory(), taskInfo.getSubCategory())) {
            addressView.setVisibility(View.GONE);
            startAddressView.setVisibility(View.VISIBLE);
            endAddressView.setVisibility(View.VISIBLE);
            if (locationInfos.size() == 2) {
                startAddressView.setText(locationInfos.get(0).getAddress());
                endAddressView.setText(locationInfos.get(1).getAddress());
                taskAddressView.setClickable(false);
                taskAddressView.rightIconRes = 0;
                taskAddressView.refresh();
                startTaskAddressView.setVisibility(View.VISIBLE);
                startTaskAddressView.setText(locationInfos.get(0).getAddress());
                currentLocation = locationInfos.get(1);
                taskAddressView.setText(currentLocation.getAddress());
            }
        } else {
            addressView.setVisibility(View.VISIBLE);
            startAddressView.setVisibility(View.GONE);
            endAddressView.setVisibility(View.GONE);
            addressView.setText(locationInfos.get(0).getAddress());
            //设置特殊(一个目标地址，只显示，不可选择)
            if (taskInfo.getCategory().equals("duty-anti-pickpocket") &&
                    taskInfo.getSubCategory().equals("keep-watch-propaganda")) {
                // For this category pair the first address is locked and preselected even if
                // several exist, so sign-in needs no choice from the user.
                taskAddressView.setClickable(false);
                taskAddressView.rightIconRes = 0;
                taskAddressView.refresh();
                startTaskAddressView.setVisibility(View.GONE);
                currentLocation = locationInfos.get(0);
                if (currentLocation != null) {
                    selectedLocation = currentLocation;
                    taskAddressView.setText(currentLocation.getAddress());
                    taskAddressView.setTextColor(getResources().getColor(R.color.gray_72));
                }
            } else {
                // With several addresses the row becomes tappable, shows the ic_more icon and
                // turns red to prompt a choice, leaving selectedLocation null. With exactly one
                // address the row is fixed and that address is preselected.
                if (locationInfos.size() > 1) { //多个目标地址:可选择
                    taskAddressView.setClickable(true);
                    taskAddressView.rightIconRes = R.drawable.ic_more;
                } else {
                    taskAddressView.setClickable(false);
                    taskAddressView.rightIconRes = 0;
                }
                taskAddressView.refresh();
                startTaskAddressView.setVisibility(View.GONE);
                currentLocation = locationInfos.get(0);
                if (currentLocation != null) {
                    if (locationInfos.size() > 1) {    //选择目标地址提醒
                        taskAddressView.setTextColor(getResources().getColor(R.color.red));
                    } else if (locationInfos.size() == 1) {
                        selectedLocation = currentLocation;
                        taskAddressView.setText(selectedLocation.getAddress());
                        taskAddressView.setTextColor(getResources().getColor(R.color.gray_72));
                    }
                }
            }
        }
    }

    //选择任务目标地址（非系统计算）
    @Override
    public final void onFormStart(int resId) {
        // Only the target-address row is handled. Patrol tasks, a missing task and an empty list
        // return early, so only ordinary tasks can reach the picker.
        if (resId == R.id.linear_task_address) { //地址选择
            if (taskInfo == null) {
                return;
            }
            if (TaskRules.isGeneralPublicPeacePatrol(taskInfo.getCategory(), taskInfo.getSubCategory())) {
                return;
            }
            if (locationInfos == null || locationInfos.isEmpty()) {
                return;
            }
            // Dialog entries follow the order of locationInfos, so the chosen position indexes the
            // same list in the callback.
            ArrayList<String> strList = new ArrayList<>();
            for ( LocationInfo locationInfo : locationInfos ) {
                strList.add(locationInfo.getAddress());
            }
            DialogUtils.showListDialog(ReceiveTaskActivity.this, strList, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    // Both currentLocation and selectedLocation take the pick, so sign-in's
                    // locationId and the map view both use it. The distance is recomputed the same
                    // way as in showTaskInfo.
                    currentLocation = locationInfos.get(position);
                    selectedLocation = locationInfos.get(position);
                    taskAddressView.setText(locationInfos.get(position).getAddress());
                    taskAddressView.setTextColor(getResources().getColor(R.color.gray_72));

                    LatLng startNet = new LatLng(latitude, longitude);
                    LatLng endNet = MapUtils.createLatLngAlt(currentLocation.getLat(), currentLocation.getLon());
                    double distance = DistanceUtil.getDistance(endNet, startNet);    //返回距离为米
                    String distanceStr = String.format("%.2f", distance / 1000);
                    if (TextUtils.isEmpty(distanceStr)) {
                        distanceStr = "0";
                    }
                    distanceText.setText(String.format(getString(R.string.distance_format), distanceStr));
                }
            });
        }
    }

    @Override
    public final void onFormEnd(int resId) {
        // locationInfos is only assigned after showTaskInfo has a non-null task, so a non-null
        // list also means taskInfo is set. The map opens with action 20000 and all of the task's
        // locations.
        if (resId == R.id.linear_address) {
            if (locationInfos != null) {
                MarkerResult markerResult = new MarkerResult(taskInfo,false);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskMapActivity")
                        .withInt("action", 20000)
                        .withDouble("latitude", latitude)
                        .withDouble("longitude", longitude)
                        .withParcelable("markerResult", markerResult)
                        .navigation();
            }
        } else if (resId == R.id.linear_leader) {
            // The dialog lists every leader as "name(phone)", in list order, so the chosen index
            // also picks the phone number.
            if (taskInfo == null || taskInfo.getLeaderList() == null) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            for (TaskLeaderInfo leaderInfo : taskInfo.getLeaderList()) {
                list.add(leaderInfo.getRealName() + "(" + leaderInfo.getTelephone() + ")");
            }
            DialogUtils.showListDialog(this, list, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int which) {
                    // Nothing happens unless requestCallPermission() returns true. ACTION_DIAL
                    // with a tel: URI opens the dialer with the number filled in, without placing
                    // the call.
                    if (requestCallPermission()) {
                        String telephone = taskInfo.getLeaderList().get(which).getTelephone();
                        Uri data = Uri.parse("tel:" + telephone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
        } else if (resId == R.id.linear_task_file) {
            if (taskInfo == null) {
                return;
            }
            // The raw cast requires getFileUploads() to return an ArrayList; any other List type
            // makes the cast throw.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskFileActivity")
                    .withParcelableArrayList("fileList", (ArrayList) taskInfo.getFileUploads())
                    .navigation();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_look_map) { //查看地图
            if (taskInfo == null) {
                return;
            }
            // Patrol tasks open the map with action 30000 and the task's full point list; other
            // tasks need a selected address first.
            if (TaskRules.isGeneralPublicPeacePatrol(taskInfo.getCategory(), taskInfo.getSubCategory())) {
                MarkerResult markerResult = new MarkerResult(taskInfo,false);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskMapActivity")
                        .withInt("action", 30000)
                        .withDouble("latitude", latitude)
                        .withDouble("longitude", longitude)
                        .withParcelable("markerResult", markerResult)
                        .navigation();
            } else {
                // 须先选择其中一个地址
                if (selectedLocation == null) {
                    showToast("请选择一个地址");
                    return;
                }
                // Only the selected address is in the task's lists while MarkerResult is built.
                // The full list is put back right after, so later handlers on this screen see
                // every address again.
                List<LocationInfo> locationInfoList = new ArrayList<>();
                locationInfoList.add(selectedLocation);
                taskInfo.setLocationList(locationInfoList);
                taskInfo.setLocationInfoList(locationInfoList);
                MarkerResult markerResult = new MarkerResult(taskInfo,false);
                taskInfo.setLocationList(locationInfos);
                taskInfo.setLocationInfoList(locationInfos);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskMapActivity")
                        .withInt("action", 20000)
                        .withDouble("latitude", latitude)
                        .withDouble("longitude", longitude)
                        .withParcelable("markerResult", markerResult)
                        .navigation();
            }
        } else if (id == R.id.bt_pick_task) { //领取任务
            //已取消的任务不可继续领取
            if (getTaskStatus(taskInfo) == 0) {//任务主动取消了
                return;
            }
            // Status 1 means a subtask already exists, so the button resumes it instead of signing
            // in again. Status 2 hides the button, which leaves -1 as the case that signs in.
            if (getTaskStatus(taskInfo) == 1) {
                TaskSubInfo subTaskInfo = taskInfo.getSubTask();
                int subTaskId = subTaskInfo == null ? -1 : subTaskInfo.getId();
                startTaskExecute(subTaskId);
                return;
            }
            // 进行任务签到
            if (latitude == 0 || longitude == 0) {
                // A coordinate of 0 means no position fix yet, so claiming is refused with a
                // toast.
                showToast("还未获取到位置信息，无法领取！");
                return;
            }
            if (taskInfo == null) {
                return;
            }
            // 签到参数
            String address = ImageLoader.getAddress();
            // locationId stays 0 when no target location is known. Two category pairs sign in
            // right away; other tasks outside isGeneralPublicPeacePatrol must have a chosen
            // address first.
            int locationId = 0;
            if (currentLocation != null) {
                locationId = currentLocation.getId();
            }
            if(taskInfo.getCategory().equals("general-public")
                    && taskInfo.getSubCategory().equals("peace-patrol")){
                ((TaskSubmitContract.Presenter) presenter).submitTaskSign(taskId, latitude, longitude, address, locationId);
                return;
            }
            if(TaskRules.isDutyKeepWatchPropaganda(taskInfo.getCategory(), taskInfo.getSubCategory())) {
                ((TaskSubmitContract.Presenter) presenter).submitTaskSign(taskId, latitude, longitude, address, locationId);
                return;
            }
            // Tasks matching isGeneralPublicPeacePatrol skip the address requirement and sign in
            // with whatever currentLocation holds.
            if(!TaskRules.isGeneralPublicPeacePatrol(taskInfo.getCategory(), taskInfo.getSubCategory())) {
                //首次签到 必须选择目标地址
                if(selectedLocation == null) {
                    showToast("请先选择一个任务目标地址!");
                    return;
                }
            }
            ((TaskSubmitContract.Presenter) presenter).submitTaskSign(taskId, latitude, longitude, address, locationId);
        }
    }
}
