/*
 * Shows one sub-task's execution screen: map markers and route lines, elapsed-time progress,
 * mileage, and a status-dependent action button. onCreate reads the sub-task id and the last known
 * position, then asks the presenter for the task. showTaskMain picks the fence locations, lays out
 * the screen through refreshTaskInfo and then requests the recorded sub-locations. Starting
 * requires GPS to be on and the current position, kept fresh by LocationEvent, to lie within 500 m
 * of a fence point. The executing and notExecuted flags drive both the button and the menu items
 * onPrepareOptionsMenu shows.
 */
package com.veldafen.tasklib.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.preference.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.baselib.utils.TimeUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.components.event.LocationEvent;
import com.veldafen.tasklib.components.inject.TaskDagger;
import com.veldafen.tasklib.data.ExecuteTimeInfo;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.data.SubTaskInfo;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.data.TaskRouteInfo;
import com.veldafen.tasklib.rule.TaskRules;
import com.veldafen.tasklib.service.TaskService;
import com.veldafen.tasklib.task.contract.TaskExecuteTimeContract;
import com.veldafen.tasklib.task.presenter.SubTaskPresenter;
import com.veldafen.tasklib.task.view.TaskDetailHeaderView;
import com.veldafen.tasklib.task.view.TaskMapView;
import com.veldafen.tasklib.task.view.ScrollTouchListener;
import com.veldafen.uploadlib.data.LocationInfo;
import com.veldafen.uploadlib.data.TaskInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for TaskExecuteTimeContract; the presenter from createPresenter is cast to the
 * contract's IPresenter wherever loading, sign-in or cancel is requested.
 */
@Route(path = "/task/TaskExecuteActivity")
public class TaskExecuteActivity extends BaseActivity implements TaskExecuteTimeContract.IView {
    /**
     * ARouter.inject in onCreate fills this from the intent extra of the same name, and it stays 0
     * if the extra is absent.
     */
    @Autowired
    public int subTaskId;  //子任务ID
    /**
     * Never assigned in this class; it is registered after the TaskDagger injection in onCreate
     * and unregistered in onDestroy.
     */
    public EventBus eventBus;
    public DaoHelper database;


    /**
     * Last known position and address, seeded from stored values in onCreate and replaced by each
     * LocationEvent; sign-in, the range check, cancel and the executing tail point all read them.
     */
    double latitude;
    double longitude;
    String address;
    /**
     * Set when the status is executing, either from refreshTaskInfo or after a successful sign-in;
     * it shows the teammate menu item and makes showSubLocations append the current position.
     */
    private boolean executing;
    /**
     * Fence points chosen in showTaskMain: startLocation is set only by the patrol branch, while
     * endLocation is set by every branch and may end up null.
     */
    private LocationInfo startLocation;
    private LocationInfo endLocation;
    private List<LocationInfo> locationInfos;
    private TaskInfo taskInfo;
    private SubTaskInfo subTaskInfo;

    /**
     * Elapsed execution time in milliseconds, resumed from the server value and advanced by 1000
     * on each timer tick.
     */
    private long usedTime = 0;
    //是否没开始任务除开始外隐藏所有的东西
    private boolean notExecuted = false;
    private TaskDetailHeaderView headerView;
    private TextView statusText, submitButton;
    private TaskMapView mapView;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private TextView durationText;
    private TextView progressText;
    private TextView distanceText;
    private TextView totalTimeText;

    /**
     * Ticks once a second to advance usedTime and the progress bar. onTick cancels the timer once
     * usedTime is negative or its seconds exceed the bar's max, which refreshTaskInfo sets to the
     * task length in seconds.
     */
    private CountDownTimer timer = new CountDownTimer(50065408L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are read before the increment, so the bar trails the text by one second:
            // with usedTime 5000 the text shows the formatted 6000 ms and the bar is set to 5.
            int seconds = (int) (usedTime / 1000);
            if (usedTime < 0 || seconds > progressBar.getMax()) {
                cancel();
                return;
            }
            String duration = TimeUtils.formatDuration(usedTime = usedTime + 1000);
            durationText.setText(duration);
            progressBar.setProgress(seconds);
            // Integer percentage: a max of 7200 and progress of 3600 give 50, and anything under
            // 72 seconds rounds down to 0%.
            int progress = progressBar.getProgress() * 100 / progressBar.getMax();
            progressText.setText(progress + "%");
        }

        @Override
        public void onFinish() {

        }
    };


    @Override
    public void showExecuteTime(ExecuteTimeInfo time) {
        // A missing or zero time leaves the timer stopped, so a task that has not run yet shows no
        // elapsed time.
        if (time != null && time.getExecUsedTime() > 0) {
            usedTime = time.getExecUsedTime();
            if (timer != null) {
                timer.start();
            }
        }

    }

    @Override
    public void showTaskMain(TaskMainInfo taskInfo) {
        if (taskInfo != null) {
            this.taskInfo = taskInfo.getTask();
            this.subTaskInfo = taskInfo.getSubTask();
            // The task's full location list, which both the fence choice below and isWithinRange
            // read.
            locationInfos = this.taskInfo.getLocationInfoList();

            String taskLocationIds = subTaskInfo.getTaskLocationIds();
            List<String> locationsId = new ArrayList<>();
            //这是单独设置指定地点执行是地点的id组成的字符串需要进行解析
            //如223|444|55565
            if (!TextUtils.isEmpty(taskLocationIds)) {
                // The pipe is escaped because split takes a regex; only the first resulting id is
                // used below.
                String[] temp = taskLocationIds.split("\\|");
                for (int i = 0; i < temp.length; i++) {
                    locationsId.add(temp[i]);
                }
            }

            if (!locationsId.isEmpty()) {
                //子任务会有ID则需要
                String id = locationsId.get(0);
                if (!TextUtils.isEmpty(id)) {
                    //获取id对应的位置
                    for (LocationInfo location : locationInfos) {
                        if (location == null) {
                            continue;
                        }
                        int lid = location.getId();
                        // The id string is parsed as an int and compared with each location's
                        // numeric id; the first match becomes the task's location address.
                        if (lid == Integer.parseInt(id)) {
                            this.taskInfo.setLocationAddr(location);
                            break;
                        }
                    }
                    //如果没有对应的data那么认为任务是总任务设置的就需要设置地点为第一个地点围栏
                    if (this.taskInfo.getLocationAddr() == null) {
                        if (locationInfos != null && locationInfos.size() > 0) {
                            this.taskInfo.setLocationAddr(locationInfos.get(0));
                        }
                    }
                }
            }

            //设置任务围栏
            if (TaskRules.isGeneralPublicPeacePatrol(this.taskInfo.getCategory(), this.taskInfo.getSubCategory())) {
                // Patrol tasks take the first location as the start and the second as the end.
                // A list with a single entry leaves the end unset.
                if (locationInfos != null && locationInfos.size() > 0) {
                    startLocation = locationInfos.get(0);
                    endLocation = locationInfos.size() > 1 ? locationInfos.get(1) : null;
                }
            } else if (TaskRules.isDutyKeepWatchPropaganda(this.taskInfo.getCategory(), this.taskInfo.getSubCategory())) {
                // Propaganda tasks fence on the first location, though isWithinRange accepts any
                // of them.
                endLocation = locationInfos.get(0);
            } else {
                // Other tasks fence on the address chosen above, or else on the first location.
                endLocation = this.taskInfo.getLocationAddr();
                if (endLocation == null) {
                    if (locationInfos != null && locationInfos.size() > 0) {
                        endLocation = locationInfos.get(0);
                    }
                }
            }

            // Binding and refresh run after the fence fields are set, and the sub-location request
            // comes last so showSubLocations sees the status flags refreshTaskInfo has set.
            headerView.bindTask(this.taskInfo);
            refreshTaskInfo(this.taskInfo, this.subTaskInfo);
            ((TaskExecuteTimeContract.IPresenter) this.presenter).loadSubLocations(subTaskId);
        }
    }

    @Override
    public void showSubLocations(List<SubLocationInfo> subLocationInfos) {
        // executing comes from refreshTaskInfo, which showTaskMain runs before it requests
        // sub-locations.
        if (executing) {
            //如果是在执行中则把最后的位置点添加到位置点中去
            ((TaskExecuteTimeContract.IPresenter) presenter).loadExecuteTime(subTaskId);
            SubLocationInfo info = new SubLocationInfo(latitude, longitude, address);
            // The passed list is changed in place so that it ends at the current position, so the
            // drawn track and the mileage reach where the user is now.
            subLocationInfos.add(info);
        }
        SubLocationInfo lastInfo = null;
        double totalDistance = 0;
        // Sums straight-line distances in metres between consecutive points: three points 120.7 m
        // and 300.6 m apart give 421.3, which is truncated to 421.
        for (SubLocationInfo locationInfo : subLocationInfos) {
            mapView.setLocation(locationInfo);
            //计算每个点之间距离
            if (lastInfo != null) {
                LatLng last = new LatLng(lastInfo.getLat(), lastInfo.getLon());
                LatLng current = new LatLng(locationInfo.getLat(), locationInfo.getLon());
                double distance = DistanceUtil.getDistance(last, current);
                totalDistance += distance;
            }
            lastInfo = locationInfo;
        }

        long totalDis = (long) totalDistance;
        showMileage(totalDis);
    }

    /**
     * Applies only to categories that TaskRules.isTaskAllowed accepts; metres become float
     * kilometres, so 2500 shows as 2.5 and 421 as 0.421.
     */
    private void showMileage(long total) {
        if (this.taskInfo != null && TaskRules.isTaskAllowed(this.taskInfo.getCategory(), this.taskInfo.getSubCategory())) {
            float km = total / 1000.0f;
            String distance = String.format(getString(R.string.task_mileage_format), String.valueOf(km));
            distanceText.setText(distance);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new SubTaskPresenter();
    }

    /**
     * Offers to open the location settings. If no screen handles that action, the general settings
     * screen is tried and a second failure is swallowed. Nothing is shown once the target is
     * finishing.
     */
    private void showGpsDialog(final Activity target, String message) {
        if (target.isFinishing()) {
            return;
        }
        boolean finishOnClick = false;
        PromptDialog dialog = new PromptDialog(this)
                .setMessageText(message)
                .setPositiveButton(getString(R.string.open_gps), new PromptDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            target.startActivityForResult(intent, 256);
                        } catch (ActivityNotFoundException e) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                target.startActivityForResult(intent, 256);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
        dialog.negativeListener = new PromptDialog.NegativeListener() {
            @Override
            public void onNegative() {
                if (finishOnClick) {
                    target.finish();
                }
            }
        };
        dialog.show();
    }

    /**
     * Lays out the screen for the sub-task's status in this order: mileage, total duration,
     * markers, route lines, then the status text, button and background service for that status.
     * Returns early when there is no sub-task.
     */
    private void refreshTaskInfo(TaskInfo taskInfo, SubTaskInfo subTaskInfo) {
        if (subTaskInfo == null) {
            return;
        }

        showMileage(subTaskInfo.getMileage());

        // Begin and end times are in milliseconds: a two-hour task gives 7,200,000 and a progress
        // max of 7200 seconds, which the timer's onTick compares against.
        long duration = taskInfo.getEndTime() - taskInfo.getBeginTime();
        progressBar.setMax((int) (duration / 1000));
        totalTimeText.setText(TimeUtils.formatDuration(duration));

        String execStatus = subTaskInfo.getExecStatus();

        // The flag passed to MarkerResult is true only for not-executed and executing.
        boolean isMarkerShow = execStatus.equals("not-executed") || execStatus.equals("executing");
        MarkerResult result = new MarkerResult(taskInfo, isMarkerShow);
        mapView.markerInfos = result.getMarkers();
        mapView.routeInfos = result.getRoutes();
        mapView.addAllMarkers();

        //这里判断有路线需要绘制
        if (mapView.routeInfos != null && mapView.routeInfos.size() > 0) {
            // suppressRoute stays true while the segments are added and is reset right after.
            mapView.suppressRoute = true;
            //顺序遍历各个地点，对于任务中的两点，画出其折线
            for (int i = 0; i < mapView.routeInfos.size(); i++) {
                // Draws segment (i, i+1) only while i < size - 1. Four route points draw segments
                // 0-1, 1-2 and 2-3; fewer than two draw nothing.
                if (i < mapView.routeInfos.size() - 1) {
                    TaskRouteInfo startInfo = mapView.routeInfos.get(i);
                    TaskRouteInfo endInfo = mapView.routeInfos.get(i + 1);
                    if (startInfo != null && endInfo != null) {
                        List<LatLng> points = new ArrayList<>();
                        points.add(new LatLng(startInfo.getLat(), startInfo.getLng()));
                        points.add(new LatLng(endInfo.getLat(), endInfo.getLng()));
                        PolylineOptions option = new PolylineOptions()
                                .width(8)
                                .color(mapView.getResources().getColor(R.color.route_color))
                                .dottedLine(false)
                                .points(points);
                        // Each pair of points gets its own two-point polyline, so a null route
                        // entry skips only the segments that touch it.
                        mapView.baiduMap.addOverlay(option);
                        points.clear();
                    }
                }
            }
            mapView.suppressRoute = false;
        }
        // A status not listed here leaves the button, status text and services as they were.
        switch (execStatus) {
            case "not-executed":
                notExecuted = true;
                invalidateOptionsMenu();
                statusText.setText(R.string.task_no_start);
                statusText.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.start_execute);
                submitButton.setVisibility(View.VISIBLE);
                // Before execution only plain location updates run; track recording starts in the
                // executing case or after sign-in.
                startLocationService();
                break;
            case "executing":
                executing = true;
                invalidateOptionsMenu();
                statusText.setVisibility(View.GONE);
                submitButton.setText(R.string.end_execute);
                submitButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                // Reopening an executing task restarts recording here, but only for categories
                // that TaskRules.isTaskAllowed accepts.
                if (TaskRules.isTaskAllowed(taskInfo.getCategory(), taskInfo.getSubCategory())) {
                    startRecordService(subTaskId);
                }
                break;
            case "not-submit":
                statusText.setText(R.string.task_end_tip);
                statusText.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.report_task);
                submitButton.setVisibility(View.VISIBLE);
                startLocationService();
                break;
            case "not-completed":
                statusText.setText(R.string.task_not_complete);
                submitButton.setVisibility(View.GONE);
                startLocationService();
                break;
            case "cancelled":
                statusText.setText(R.string.task_canceled);
                submitButton.setVisibility(View.GONE);
                startLocationService();
                break;
        }
    }

    /**
     * Asks TaskService to record the track. Category, subcategory and the task end time are sent
     * only when the task is loaded, and the sub-task id is always sent.
     */
    private void startRecordService(int subId) {
        Intent intent = new Intent(this, TaskService.class);
        intent.setAction("record_location_start");
        if (taskInfo != null) {
            intent.putExtra("category", taskInfo.getCategory());
            intent.putExtra("subcategory", taskInfo.getSubCategory());
            intent.putExtra("deadTime", taskInfo.getEndTime());
        }
        intent.putExtra("subTaskId", subId);
        // From Android 8.0 this must be started as a foreground service, because the service may
        // be started while the app is in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * GPS must be on before the range check because that check uses the last position, and sign-in
     * sends that same position.
     */
    void startExecution() {
        if (!DensityUtils.isGpsEnabled(this)) {
            String message = getString(R.string.task_execute_gps_tip);
            showGpsDialog(this, message);
            return;
        }
        if (isWithinRange()) {
            ((TaskExecuteTimeContract.IPresenter) presenter).signIn(subTaskId, longitude, latitude, address);
        } else {
            showToast(R.string.outside_range_tip);
        }
    }

    /**
     * Plain location updates with no sub-task data, used in every listed status except executing.
     */
    private void startLocationService() {
        Intent intent = new Intent(this, TaskService.class);
        intent.setAction("location_start");
        startService(intent);
    }

    /**
     * Returns true when the current position is within 500 m of a fence point; which points count
     * depends on the task category.
     */
    private boolean isWithinRange() {
        boolean withinRange = false;
        boolean isGeneralPeacePatrol = TaskRules.isGeneralPublicPeacePatrol(taskInfo.getCategory(), taskInfo.getSubCategory());
        boolean isPropaganda = TaskRules.isDutyKeepWatchPropaganda(taskInfo.getCategory(), taskInfo.getSubCategory());

        // Propaganda tasks pass if any non-null location is close enough.
        if (isPropaganda) {
            for (LocationInfo locationInfo : locationInfos) {
                if (locationInfo == null) {
                    continue;
                }
                LatLng startLatLng = new LatLng(locationInfo.getLat(), locationInfo.getLon());
                LatLng currentLatLng = new LatLng(latitude, longitude);
                if (MapUtils.isWithin500m(startLatLng, currentLatLng)) {
                    withinRange = true;
                    break;
                }
            }
            return withinRange;
        }

        // Other non-patrol tasks try startLocation, then endLocation, then any location;
        // showTaskMain assigns startLocation only in its patrol branch.
        if (!isGeneralPeacePatrol) {
            if (startLocation != null) {
                LatLng startLatLng = new LatLng(startLocation.getLat(), startLocation.getLon());
                LatLng currentLatLng = new LatLng(latitude, longitude);
                withinRange = MapUtils.isWithin500m(startLatLng, currentLatLng);
            } else if (endLocation != null) {
                LatLng endLatLng = new LatLng(endLocation.getLat(), endLocation.getLon());
                LatLng currentLatLng = new LatLng(latitude, longitude);
                withinRange = MapUtils.isWithin500m(endLatLng, currentLatLng);
            } else if (locationInfos != null) {
                for (LocationInfo location : locationInfos) {
                    if (location == null) {
                        continue;
                    }
                    LatLng startLatLng = new LatLng(location.getLat(), location.getLon());
                    LatLng currentLatLng = new LatLng(latitude, longitude);
                    if (MapUtils.isWithin500m(startLatLng, currentLatLng)) {
                        withinRange = true;
                        break;
                    }
                }
            }
            return withinRange;
        }

        // Patrol tasks read their route points from the task's JSON routes string, and any point
        // within 500 m passes.
        String routes = taskInfo.getRoutes();
        if (!TextUtils.isEmpty(routes)) {
            Type type = new TypeToken<ArrayList<TaskRouteInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<TaskRouteInfo> attractions = gson.fromJson(routes, type);
            if (attractions != null) {
                for (TaskRouteInfo route : attractions) {
                    if (route == null) {
                        continue;
                    }
                    LatLng startLatLng = new LatLng(route.getLat(), route.getLng());
                    LatLng currentLatLng = new LatLng(latitude, longitude);
                    if (MapUtils.isWithinDistance(startLatLng, currentLatLng, 500)) {
                        withinRange = true;
                        break;
                    }
                }
            }
        } else if (locationInfos != null && locationInfos.size() > 0 && locationInfos.size() == 2) {
            for (LocationInfo location : locationInfos) {
                LatLng startLatLng = new LatLng(location.getLat(), location.getLon());
                LatLng currentLatLng = new LatLng(latitude, longitude);
                if (MapUtils.isWithin500m(startLatLng, currentLatLng)) {
                    withinRange = true;
                    break;
                }
            }
        }
        return withinRange;
    }

    /**
     * Switches to executing. The car, people and clue collection subcategories open their own
     * screen and close this one. house-info-collection only updates the flags and menu. All others
     * show progress, resume the timer from usedTime and start track recording.
     */
    @Override
    public void onSignInSuccess() {
        subTaskInfo.setExecStatus("executing");
        statusText.setVisibility(View.GONE);
        notExecuted = false;
        executing = true;
        invalidateOptionsMenu();
        if (taskInfo.getSubCategory().equals("car-info-collection")) {
            ARouter.getInstance().build("/task/TaskCarCollectActivity")
                    .withInt("subTaskId", subTaskId)
                    .navigation();
            finish();
        } else if (taskInfo.getSubCategory().equals("people-info-collection")) {
            ARouter.getInstance().build("/task/TaskPersonCollectActivity")
                    .withInt("subTaskId", subTaskId)
                    .navigation();
            finish();
        } else if (taskInfo.getSubCategory().equals("clue-report")) {
            ARouter.getInstance().build("/task/TaskAddClueActivity")
                    .withInt("subTaskId", subTaskId)
                    .navigation();
            finish();
        } else if (!taskInfo.getSubCategory().equals("house-info-collection")) {
            progressLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            submitButton.setText(R.string.end_execute);
            timer.start();

            startRecordService(subTaskId);
        }

    }

    @Override
    public void onCancelTaskSuccess() {
        showToast(R.string.task_cancel_success);
        finish();
    }


    /**
     * Handles only the submit button, whose action depends on the status. not-completed and
     * cancelled have no case here, and refreshTaskInfo hides the button for both.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            switch (subTaskInfo.getExecStatus()) {
                case "not-executed":
                    // The negative button turns the tip off without starting, so the user must tap
                    // again to start.
                    if (ImageLoader.isExecuteTipRequired()) {
                        PromptDialog dialog = new PromptDialog(this)
                                .setMessageText(getString(R.string.task_execute_tip));
                        dialog.positiveListener = new PromptDialog.PositiveListener() {
                            @Override
                            public void onPositive() {
                                startExecution();
                            }
                        };
                        dialog.setNegativeButton(getString(R.string.prompt_no_longer), new PromptDialog.NegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        ImageLoader.disableExecuteTip();
                                    }
                                })
                                .show();
                    } else {
                        startExecution();
                    }
                    break;
                case "executing":
                    // The report screen gets the sub-task id under the key taskId and is told
                    // whether the task is still running, and then this screen closes.
                    ARouter.getInstance().build("/task/TaskReportActivity")
                            .withInt("taskId", subTaskId)
                            .withBoolean("isExecuting", true)
                            .navigation();
                    finish();
                    break;
                case "not-submit":
                    ARouter.getInstance().build("/task/TaskReportActivity")
                            .withInt("taskId", subTaskId)
                            .withBoolean("isExecuting", false)
                            .navigation();
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_execute);
        // The eventBus register call below must come after this injection, because eventBus is not
        // assigned anywhere in this class.
        TaskDagger.getDaggerComponent().inject(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        eventBus.register(this);
        // Fills subTaskId from the intent before loadTaskMain uses it.
        ARouter.getInstance().inject(this);
        // The stored position seeds the range check and sign-in until the first LocationEvent
        // arrives; parseDouble throws NumberFormatException on a non-numeric stored string.
        latitude = Double.parseDouble(ImageLoader.getLatitude());
        longitude = Double.parseDouble(ImageLoader.getLongitude());
        address = ImageLoader.getAddress();

        headerView = findViewById(R.id.mHeaderView);
        statusText = findViewById(R.id.tv_status);
        submitButton = findViewById(R.id.tv_submit);
        mapView = findViewById(R.id.mTaskMapView);
        progressLayout = findViewById(R.id.layout_progress);
        progressBar = findViewById(R.id.progressBar);
        durationText = findViewById(R.id.tv_duration);
        progressText = findViewById(R.id.tv_progress);
        distanceText = findViewById(R.id.tv_distance);
        totalTimeText = findViewById(R.id.tv_total);

        submitButton.setOnClickListener(this);
        //地图嵌套在ScrollView中会导致上下滑动不流畅以下代码可以避免这种情况
        ScrollView scrollView = findViewById(R.id.mScrollView);
        // The listener is set on the first child of the inner map view and is given both the map
        // wrapper and the ScrollView.
        mapView.mapView.getChildAt(0).setOnTouchListener(new ScrollTouchListener(mapView, scrollView));

        // The task load comes last, after every view field is found, because the presenter's
        // callbacks write to those views.
        headerView.setRollBack(true);
        ((TaskExecuteTimeContract.IPresenter) presenter).loadTaskMain(subTaskId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_task_execute, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick touches the views after the map is destroyed, and then
        // location events stop arriving.
        timer.cancel();
        mapView.destroy();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(LocationEvent event) {
        // These fields are what sign-in, the range check and cancel send.
        latitude = event.latitude;
        longitude = event.longitude;
        address = event.address;
        // Both flags go to the map with the new position; each is false while the sub-task or the
        // task is still null.
        boolean isRecording = subTaskInfo != null && subTaskInfo.getExecStatus().equals("executing");
        boolean isDutyTask = taskInfo != null && TaskRules.isTaskAllowed(taskInfo.getCategory(), taskInfo.getSubCategory());
        mapView.updateLocation(event.location, latitude, longitude, address, isRecording, isDutyTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancelling asks for confirmation and sends the current position with the cancel.
        if (item.getItemId() == R.id.menu_cancel_task) {
            PromptDialog dialog = new PromptDialog(this)
                    .setMessageText(getString(R.string.task_cancel_tip));
            dialog.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public void onPositive() {
                    ((TaskExecuteTimeContract.IPresenter) presenter).cancelTask(subTaskId, longitude, latitude, address);
                }

            };
            dialog.show();
        } else if (item.getItemId() == R.id.menu_look_teammate) {
            // Opens the online executor list for this sub-task and keeps this screen open.
            ARouter.getInstance().build("/task/OnlineExecutorActivity")
                    .withInt("subTaskId", subTaskId)
                    .navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each invalidateOptionsMenu call: cancel is visible only before execution, and the
     * teammate list only while executing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_cancel_task).setVisible(notExecuted);
        menu.findItem(R.id.menu_look_teammate).setVisible(executing);
        return super.onPrepareOptionsMenu(menu);
    }
}
