/*
 * Drives a single self patrol on a map: it shows a new or existing patrol, starts it, times it and
 * ends it. onCreate takes the patrol from the route extra or a JSON extra, asks the presenter for
 * its detail and starts the location service. refreshView then lays out the screen for status 0
 * (new), 1 (running) or anything else (ended). Location events from the bus keep latitude,
 * longitude and currentAddress current, and these feed the create and stop requests. Ending runs
 * in strict order: a confirmation, then uploadLocations, then onLocationsUploaded calls
 * stopSelfPatrol, and onSelfPatrolStopped stops recording and closes the page.
 */
package com.veldafen.patrollib.patrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.veldafen.baselib.ScaleConstants;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.TimeUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.patrollib.R;
import com.veldafen.patrollib.components.inject.PatrolDagger;
import com.veldafen.patrollib.data.SelfPatrolInfo;
import com.veldafen.patrollib.patrol.contract.SelfPatrolActionContract;
import com.veldafen.patrollib.patrol.presenter.SelfPatrolActionPresenterImpl;
import com.veldafen.tasklib.components.event.LocationEvent;
import com.veldafen.tasklib.data.MarkerInfo;
import com.veldafen.tasklib.service.TaskService;
import com.veldafen.tasklib.task.view.TaskMapView;
import com.preference.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 自主巡逻地图页面
 */
@Route(path = "/patrol/SelfPatrolMapActivity")
public class SelfPatrolMapActivity extends BaseActivity implements SelfPatrolActionContract.SelfPatrolActionView {

    /**
     * Filled by the ARouter injector and null for a new patrol; it is later replaced by the detail
     * returned from the presenter.
     */
    @Autowired
    public SelfPatrolInfo selfPatrolInfo;

    @Inject
    public EventBus eventBus;
    @Inject
    public DaoHelper database;

    private TaskMapView mapView;
    private TextView timeView;
    private LinearView titleView3;
    private TextView detailView;
    private TextView patrolButton;

    /**
     * True once a patrol is running, whether resumed or just created; onClick uses it to choose
     * between starting and ending.
     */
    private boolean isPatrolling = false;

    /**
     * Milliseconds shown by the timer. For a resumed patrol it starts at now minus the start time,
     * otherwise at 0, and it grows by 1000 on each tick.
     */
    private long elapsedTime = 0L;
    /**
     * Guards timer.start, so that refreshView and onSelfPatrolCreated, which can both run, never
     * restart a running timer.
     */
    private boolean timerRunning = false;

    private String patrolTitle;
    private String currentAddress;
    private double longitude;
    private double latitude;

    /**
     * Stays 0 until a patrol is known. It is set from the passed info or by onSelfPatrolCreated,
     * and used for the detail, upload and stop calls.
     */
    int selfPatrolId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_patrol_map);
        // Injection must come before eventBus.register below, because eventBus is an injected
        // field and would otherwise still be null.
        PatrolDagger.getDaggerComponent().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        eventBus.register(this);
        // Fills selfPatrolInfo from the selfPatrolInfo extra; the block below covers callers that
        // send the patrol as JSON under subTaskItem instead.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        if (selfPatrolInfo == null) {
            String paramsJson = getIntent().getStringExtra("subTaskItem");
            // Gson returns null for a null string, so with neither extra the patrol stays null,
            // its id stays 0 and the page behaves as a new patrol.
            selfPatrolInfo = new Gson().fromJson(paramsJson, SelfPatrolInfo.class);
        }
        selfPatrolId = selfPatrolInfo != null ? selfPatrolInfo.getId() : 0;
        long startTime = selfPatrolInfo != null ? selfPatrolInfo.getStart_time() : 0L;
        // Example: a patrol started 90,000 ms ago gives elapsedTime 90000, and the first tick
        // raises it to 91000.
        if (startTime != 0) {
            elapsedTime = System.currentTimeMillis() - startTime;
        }
        // The stored coordinates must be numeric strings, or parseDouble throws; they are used
        // until the first LocationEvent arrives.
        latitude = Double.parseDouble(ImageLoader.getLatitude());
        longitude = Double.parseDouble(ImageLoader.getLongitude());

        // 控件
        titleView3 = (LinearView) findViewById(R.id.linear_title);
        mapView = (TaskMapView) findViewById(R.id.mTaskMapView);
        timeView = (TextView) findViewById(R.id.tv_patrol_time);
        detailView = (TextView) findViewById(R.id.tv_patrol_detail);
        patrolButton = (TextView) findViewById(R.id.tv_patrol);
        patrolButton.setOnClickListener(this);

        // 获取详情
        ((SelfPatrolActionContract.SelfPatrolActionPresenter) presenter).loadSelfPatrolDetail(selfPatrolId);

        // 启动定位任务
        Intent intent = new Intent(SelfPatrolMapActivity.this, TaskService.class);
        // The service is started with location_start whether or not a patrol is running; the
        // recording action is sent separately by startLocationService.
        intent.setAction("location_start");
        startService(intent);

        // Lays out the screen from the info already at hand; showSelfPatrolDetail calls
        // refreshView again once the detail arrives.
        refreshView();
    }

    /**
     * 展示详情
     */
    @Override
    public final void showSelfPatrolDetail(SelfPatrolInfo selfPatrolInfo) {
        // The server detail replaces the passed info, so refreshView and the service extras built
        // later use it.
        this.selfPatrolInfo = selfPatrolInfo;
        titleView3.setText(this.selfPatrolInfo.getTitle());
        List<SubLocationInfo> path = this.selfPatrolInfo.getPath();
        if (path != null && path.size() > 0) {
            SubLocationInfo firstLocation = path.get(0);
            SubLocationInfo lastLocation = path.get(path.size() - 1);
            List<MarkerInfo> markerInfos = new ArrayList<>();
            // A running patrol gets the latest known position appended to the path list, so the
            // drawn line reaches the user, and it gets only a start marker. Status 2 gets start
            // and end markers at the first and last path points. Any other status draws the path
            // with no markers.
            if (this.selfPatrolInfo.getStatus() == 1) {
                path.add(new SubLocationInfo(latitude, longitude, currentAddress));
                markerInfos.add(new MarkerInfo(this.selfPatrolInfo.getStart_addr(), firstLocation.getLat(), firstLocation.getLon(), 1));
            } else if (this.selfPatrolInfo.getStatus() == 2) {
                MarkerInfo startMarkerInfo = new MarkerInfo(this.selfPatrolInfo.getStart_addr(), firstLocation.getLat(), firstLocation.getLon(), 1);
                MarkerInfo endMarkerInfo = new MarkerInfo(this.selfPatrolInfo.getEnd_addr(), lastLocation.getLat(), lastLocation.getLon(), 2);
                markerInfos.add(startMarkerInfo);
                markerInfos.add(endMarkerInfo);
            }
            // The markers are assigned before addAllMarkers draws them, and the path line is drawn
            // afterwards.
            mapView.markerInfos = markerInfos;
            mapView.addAllMarkers();
            mapView.setSelfPatrolLocation(path);
        }
        refreshView();
    }

    private void refreshView() {
        // With status 0 or no patrol, the title field is prefilled with the stored default title
        // and the cursor is placed after it.
        if (selfPatrolInfo == null || selfPatrolInfo.getStatus() == 0) {
            titleView3.setText(ImageLoader.getDefaultTitle());
            titleView3.setSelection(titleView3.getText().length());
        } else if (selfPatrolInfo.getStatus() != 1) {
            // 巡逻结束
            patrolButton.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            // The title row is locked in the same steps used elsewhere: set the label, make the
            // row read-only, use black text on white, then refresh to apply the changes.
            LinearView titleRow = titleView3.setTitle(getString(R.string.self_patrol_title));
            titleRow.editable = false;
            LinearView styledRow = titleRow.setTextColor(getResources().getColor(R.color.text_black)).setEditable(false);
            styledRow.backgroundColorRes = R.color.white;
            styledRow.refresh();
            // Derived figures from the stored mileage: 2500 gives 2.5 km. Steps and kilocalories
            // scale the same value by ScaleConstants ratios, and steps are truncated to an int.
            float mileage = 1.0f * selfPatrolInfo.getMileage() / 1000.0f;
            int step = (int) (selfPatrolInfo.getMileage() / ScaleConstants.halfRatio);
            float ka = selfPatrolInfo.getMileage() * ScaleConstants.smallRatio;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(getString(R.string.self_patrol_time_title)).append(TimeUtils.formatDuration(selfPatrolInfo.getTime_length())).append("\n")
                    .append(getString(R.string.self_patrol_mileage_title)).append(mileage).append("km\n")
                    .append(getString(R.string.self_patrol_step)).append(step).append("步\n")
                    .append(getString(R.string.self_patrol_ka)).append(String.format("%.2f大卡", ka)).append("\n")
                    .append(getString(R.string.self_patrol_begin_address_title)).append(selfPatrolInfo.getStart_addr()).append("\n")
                    .append(getString(R.string.self_patrol_begin_time_title)).append(DateUtils.formatMillis(selfPatrolInfo.getStart_time())).append("\n")
                    .append(getString(R.string.self_patrol_end_address_title)).append(selfPatrolInfo.getEnd_addr()).append("\n")
                    .append(getString(R.string.self_patrol_end_time_title)).append(DateUtils.formatMillis(selfPatrolInfo.getEnd_time()));
            detailView.setText(stringBuffer.toString());
        } else {
            // 巡逻中
            LinearView titleRow = titleView3.setTitle(getString(R.string.self_patrol_title));
            titleRow.editable = false;
            LinearView styledRow = titleRow.setTextColor(getResources().getColor(R.color.text_black)).setEditable(false);
            styledRow.backgroundColorRes = R.color.white;
            styledRow.refresh();
            // A resumed patrol marks itself as patrolling, switches the button to end, starts the
            // timer at most once and asks the service to record for this id.
            isPatrolling = true;
            patrolButton.setText(R.string.self_patrol_end);
            if (!timerRunning) {
                timerRunning = true;
                timer.start();
            }
            startLocationService(selfPatrolId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_patrol) {
            // 开始巡逻
            if (!isPatrolling) {
                // The tip is skipped once the user has chosen prompt_no_longer. That choice only
                // disables the tip and does not start the patrol, so another tap is needed.
                if (ImageLoader.isExecuteTipRequired()) {
                    PromptDialog dialog = new PromptDialog(this)
                            .setMessageText(getString(R.string.task_execute_tip));
                    dialog.positiveListener = new PromptDialog.PositiveListener() {
                        @Override
                        public void onPositive() {
                            startPatrol();
                        }
                    };
                    dialog.setNegativeButton(getString(R.string.prompt_no_longer), new PromptDialog.NegativeListener() {
                        @Override
                        public void onNegative() {
                            ImageLoader.disableExecuteTip();
                        }
                    }).show();
                } else {
                    startPatrol();
                }
            } else {
                // 结束巡逻
                PromptDialog dialog = new PromptDialog(this)
                        .setMessageText(getString(R.string.end_self_patrol_tip));
                // Locations are uploaded first; stopSelfPatrol is only called from
                // onLocationsUploaded.
                dialog.positiveListener = new PromptDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        ((SelfPatrolActionContract.SelfPatrolActionPresenter) presenter).uploadLocations(selfPatrolId);
                    }
                };
                dialog.show();
            }
        }
    }

    /**
     * 开始巡逻
     */
    final void startPatrol() {
        // A title is required. The request also sends the latest address and position, and the
        // address is still null if no LocationEvent has arrived yet.
        patrolTitle = titleView3.getText();
        if (TextUtils.isEmpty(patrolTitle)) {
            showToast(R.string.self_patrol_title_empty_tip);
            return;
        }
        //判断是否打开gps,如果没有打开,则提示打开
        if (!DensityUtils.isGpsEnabled(this)) {
            showOpenGpsDialog(this, getString(R.string.task_execute_gps_tip));
            return;
        }
        ((SelfPatrolActionContract.SelfPatrolActionPresenter) presenter).createSelfPatrol(patrolTitle, currentAddress, latitude, longitude);
    }

    /**
     * 提示打开GPS
     */
    private void showOpenGpsDialog(final Activity activity, String tips) {
        // The prompt is skipped on a page that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        final boolean finishWhenNoPermission = false;
        final int requestSettingCode = 256;
        PromptDialog dialog = new PromptDialog(this)
                .setMessageText(tips)
                .setPositiveButton(getString(R.string.open_gps), new PromptDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Falls back to the general settings screen when no activity handles the
                        // location settings action; if that also fails, the click does nothing.
                        try {
                            activity.startActivityForResult(intent, requestSettingCode);
                        } catch (ActivityNotFoundException e) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                activity.startActivityForResult(intent, requestSettingCode);
                            } catch (Exception e1) {
                            }
                        }
                    }
                });
        dialog.negativeListener = new PromptDialog.NegativeListener() {
            @Override
            public void onNegative() {
                // finishWhenNoPermission is false, so declining leaves the page open.
                if (finishWhenNoPermission) {
                    activity.finish();
                }
            }
        };
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onEvent, which touches mapView, after
        // destruction; cancelling the timer stops ticks that would write to timeView.
        eventBus.unregister(this);
        if (mapView != null) {
            mapView.destroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 事件处理
     */
    @Subscribe
    public void onEvent(LocationEvent event) {
        // Keeps the last fix for the later create and stop requests and moves the map position;
        // isPatrolling tells the map whether a patrol is running.
        latitude = event.latitude;
        longitude = event.longitude;
        currentAddress = event.address;

        mapView.updateLocation(event.location, latitude, longitude, currentAddress, isPatrolling, true);
    }

    /**
     * 自主巡逻开始成功
     */
    @Override
    public final void onSelfPatrolCreated(int selfPatrolId) {
        // The server-issued id replaces 0 and is then used by the upload, the stop and the
        // recording service.
        this.selfPatrolId = selfPatrolId;
        isPatrolling = true;
        patrolButton.setText(R.string.self_patrol_end);

        LinearView titleRow = titleView3.setTitle(getString(R.string.self_patrol_title));
        titleRow.editable = false;
        LinearView styledRow = titleRow.setTextColor(getResources().getColor(R.color.text_black)).setEditable(false);
        styledRow.backgroundColorRes = R.color.white;
        // Unlike refreshView, this also writes the typed title into the row that is now read-only.
        styledRow.setText(patrolTitle).refresh();

        // elapsedTime is 0 for a new patrol, so the display counts up from zero.
        if (!timerRunning) {
            timerRunning = true;
            timer.start();
        }

        startLocationService(selfPatrolId);
    }

    /**
     * 启动定位上传服务
     */
    private void startLocationService(int selfPatrolId) {
        // The extras identify the patrol to the service. subTaskItem carries the patrol as JSON,
        // or an empty string, under the same key onCreate falls back to.
        Intent intent = new Intent(SelfPatrolMapActivity.this, TaskService.class);
        intent.setAction("record_location_start");
        intent.putExtra("category", "self-category");
        intent.putExtra("subcategory", "self-subcategory");
        intent.putExtra("subTaskId", selfPatrolId);
        intent.putExtra("subTaskItem", selfPatrolInfo != null ? new Gson().toJson(selfPatrolInfo) : "");

        // From Android 8 (API 26) the service is started as a foreground service; older versions
        // use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 计时器
     */
    private CountDownTimer timer = new CountDownTimer(50065408L, 1000) {
        // Ticks every 1000 ms until the timer's fixed total duration runs out.
        @Override
        public void onTick(long millisUntilFinished) {
            timerRunning = true;
            //耗时
            elapsedTime += 1000;
            // A negative value, from a start time later than the device clock, shows the
            // not-started text instead of a duration.
            if (elapsedTime >= 0) {
                String showTime = TimeUtils.formatDuration(elapsedTime);
                timeView.setText(String.format(getString(R.string.self_patrol_time), showTime));
            } else {
                timeView.setText(R.string.self_patrol_not_start);
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets refreshView or onSelfPatrolCreated start the timer again.
            timerRunning = false;
        }
    };

    /**
     * 位置列表上传成功，开始停止巡逻
     */
    @Override
    public final void onLocationsUploaded() {
        ((SelfPatrolActionContract.SelfPatrolActionPresenter) presenter).stopSelfPatrol(selfPatrolId, currentAddress, latitude, longitude);
    }

    /**
     * 停止巡逻之后，停止定位上传服务
     */
    @Override
    public final void onSelfPatrolStopped() {
        Intent intent = new Intent(SelfPatrolMapActivity.this, TaskService.class);
        // A plain start: the service is already in the foreground and stops itself without calling
        // startForeground again, which a foreground start would require.
        intent.setAction("record_location_stop");
        startService(intent);
        // Closes the page once the stop request has been sent to the service.
        finish();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SelfPatrolActionPresenterImpl();
    }
}
