/*
 * Collects a work report for a task. The user types text, attaches photos or a video and gets a
 * location, then submits everything as an upload record. onCreate inflates the layout, injects
 * taskId and isExecuting, wires the submit button, the address row and the grid's add button, and
 * starts LocationHelper, whose callback fills latitude, longitude and address. Picked or captured
 * media return through onActivityResult and are added to the grid by showThumb. onClick builds a
 * TaskReportInfo and hands the record to uploadRecord. When a CollectRecordEvent reports the
 * upload done, the task's PatrolInfo row is deleted, TaskService gets a stop action and the screen
 * closes.
 */
package com.veldafen.tasklib.task;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.PatrolInfo;
import com.veldafen.baselib.database.data.PatrolInfoDao;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.service.TaskService;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.uploadlib.data.TaskReportContentInfo;
import com.veldafen.uploadlib.data.TaskReportInfo;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 任务工作汇报
 */
@Route(path = "/task/TaskReportActivity")
public class TaskReportActivity extends BaseUploadActivity {

    /**
     * These are the request codes for the three media sources. onActivityResult tells results
     * apart by these values, so they must stay distinct.
     */
    private final int REQUEST_PICK_PHOTO = 0x110;
    private final int REQUEST_TAKE_PHOTO = 0x111;
    private final int REQUEST_PICK_VIDEO = 0x112;
    private EditText contentEdit;
    LinearView addressView;
    private GridImageView imageGridView;
    private LocationHelper locationHelper;
    /**
     * These stay 0 until the first successful fix, and submit treats a zero latitude or longitude
     * as no location.
     */
    double latitude, longitude;
    String address;

    @Autowired
    public boolean isExecuting;
    @Autowired
    public int taskId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_report);
        // Injection runs before any listener can read taskId or isExecuting.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        contentEdit = findViewById(R.id.et_report);
        addressView = findViewById(R.id.linear_address);
        imageGridView = findViewById(R.id.mGridImageView);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Tapping the address row leads to onFormChange, which restarts location.
        addressView.setLinearClickListener(this);
        imageGridView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                // Option ids 0 to 2 are added in the same order as the positions handled in the
                // switch below, so reordering these adds changes which action each entry runs.
                ArrayList<OptionItem> optionItems = new ArrayList<OptionItem>();

                optionItems.add(new OptionItem(0, getString(R.string.select_photo)));
                optionItems.add(new OptionItem(1, getString(R.string.scene_photo)));
                optionItems.add(new OptionItem(2, getString(R.string.live_video)));


                final OptionDialog dialog = new OptionDialog(TaskReportActivity.this);
                dialog.setItems(optionItems);

                dialog.listener = new OptionDialog.ListDialogListener() {

                    @Override
                    public void onItemSelected(int position) {
                        dialog.dismiss();

                        switch (position) {

                            case 0://选择图片
                                // When requestStoragePermission returns false, nothing opens and
                                // the user has to choose the option again.
                                if (requestStoragePermission()) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, REQUEST_PICK_PHOTO);
                                }
                                break;
                            case 1:
                                //拍照
                                String filePath = ApiUrls.buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
                                // The file name includes the current time in milliseconds, so each
                                // shot gets its own path. The route receives that path as
                                // filePath, and its result comes back under REQUEST_TAKE_PHOTO.
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity").withString("filePath", filePath).navigation(TaskReportActivity.this, REQUEST_TAKE_PHOTO);

                                break;
                            case 2:
                                //录像
                                if (requestCameraPermission()) {
                                    // Video capture needs both camera and storage permission, and
                                    // the storage check runs only once the camera check has
                                    // passed.
                                    if (requestStoragePermission()) {
                                        MediaPickUtils.captureVideo(TaskReportActivity.this, REQUEST_PICK_VIDEO);
                                    }
                                }
                                break;

                        }

                    }
                };
                dialog.show();
            }
        });
        locationHelper = new LocationHelper(this);
        locationHelper.listener = (location, latitude, longitude, address) -> {
            // A zero coordinate counts as a failed fix. The earlier values are kept and a failure
            // hint is shown instead of an address.
            if (latitude == 0 || longitude == 0) {
                addressView.setText(getString(R.string.location_fail_tip));
            } else {
                this.latitude = latitude;
                this.longitude = longitude;
                this.address = address;
                addressView.setText(address);
            }

        };
        locationHelper.start();
    }


    @Override
    public void onFormChange(int viewId) {
        // Only the address row reacts. It shows the getting hint until the next location callback
        // replaces it.
        if (viewId == R.id.linear_address) {
            addressView.setText(getString(R.string.getting));
            locationHelper.start();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and intents without a data Uri are dropped for all three request
        // codes.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO: {
                    Uri uri = data.getData();
                    // The picked Uri is resolved to a file path through the media DATA column. The
                    // file is then copied into the app's image path under a name made from the
                    // current time, so the thumb points to the copy.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    // A null cursor or one with no rows means the path could not be read. The
                    // cursor is closed before leaving.
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null)
                            cursor.close();
                        showToast(R.string.select_picture_fail);
                        break;
                    }
                    int column = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = column >= 0 ? cursor.getString(column) : null;
                    String destPath = ApiUrls.buildImagePath(System.currentTimeMillis() + ".jpg");
                    // This stays false when buildImagePath returns null, so that case also shows
                    // the failure toast.
                    Boolean aBoolean = false;
                    if (destPath != null) {
                        aBoolean = FileUtils.copyFile(picturePath, destPath);
                    }

                    if (aBoolean) {
                        showThumb(destPath);
                    } else {
                        showToast(R.string.select_picture_fail);
                    }
                    cursor.close();
                    break;
                }
                case REQUEST_TAKE_PHOTO: {
                    // The returned Uri's path is used directly, with no copy.
                    showThumb(data.getData().getPath());
                    break;
                }
                case REQUEST_PICK_VIDEO:
                    // 视频
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = null;
                        if (uri.toString().startsWith("content://")) {
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                int column = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                                if (column >= 0 && cursor.moveToFirst())
                                    path = cursor.getString(column);
                                cursor.close();
                            }
                        } else {
                            path = uri.getPath();
                        }
                        // A video is added only when the resolved path is non-empty and the file
                        // exists. Otherwise the result is dropped with no message.
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            showThumb(path);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Wraps a local path in a ThumbInfo and appends it to the grid, whose getFilePaths supplies
     * these paths at submit time.
     */
    private void showThumb(String filePath) {
        ThumbInfo thumbInfo = new ThumbInfo(filePath);
        imageGridView.addItem(thumbInfo);
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {
        // A granted permission result is followed by a storage permission request.
        if (hasPermission)
            requestStoragePermission();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Empty text is reported first and a missing location second. reportInfo is filled only
        // when both checks pass.
        if (v.getId() == R.id.tv_submit) {
            String content = contentEdit.getText().toString();
            TaskReportInfo reportInfo = null;
            if (TextUtils.isEmpty(content)) {
                showToast(R.string.task_report_empty_tip);
            } else if (latitude == 0 || longitude == 0) {
                showToast(R.string.has_no_location);
            } else {
                reportInfo = new TaskReportInfo();
                reportInfo.setSubTaskId(taskId);
                reportInfo.setLat(latitude);
                reportInfo.setLon(longitude);
                reportInfo.setAddress(address);
                TaskReportContentInfo achievementInfo = new TaskReportContentInfo();
                achievementInfo.setContent(content);
                reportInfo.setAchievement(achievementInfo);
                // The attached media are the paths the grid holds at the moment of submit.
                reportInfo.setFilepaths(imageGridView.getFilePaths());
                PatrolInfo patrolInfo = daoHelper.queryPatrolInfo(taskId);
                // Mileage comes from the locally stored PatrolInfo for this task, or 0 when no row
                // exists.
                reportInfo.setMileage(patrolInfo != null ? patrolInfo.getMileage() : 0);
                reportInfo.setDirectSubmit(isExecuting);

            }
            CollectRecordBuilder builder = new CollectRecordBuilder(this);
            CollectRecordBean info = builder.buildTaskReportRecord(reportInfo);
            uploadRecord(info);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the helper was created.
        if (locationHelper != null)
            locationHelper.stop();
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // Cleanup runs only for an uploaded record; other events leave the screen open.
        if (isRecordUploaded(event)) {

            DaoHelper daoHelper = this.daoHelper;
            int currentTaskId = taskId;

            // Finds this task's PatrolInfo row. The search is narrowed to the current username
            // only when an account with a non-empty name is present, and unique returns null when
            // no row matches, so nothing is deleted in that case.
            QueryBuilder<PatrolInfo> queryBuilder = QueryBuilder.internalCreate(daoHelper.daoSession.getPatrolInfoDao());
            AccountInfo accountInfo = ImageLoader.getAccountInfo();
            if (accountInfo != null) {
                String username = accountInfo.getUsername();
                if (!TextUtils.isEmpty(username))
                    queryBuilder.where(PatrolInfoDao.Properties.username.eq(username));
            }

            queryBuilder.where(PatrolInfoDao.Properties.taskId.eq(currentTaskId));

            PatrolInfo patrolInfo = (PatrolInfo) queryBuilder.build().unique();
            if (patrolInfo != null)
                daoHelper.daoSession.getPatrolInfoDao().delete(patrolInfo);

            // The stop action is sent after the patrol row is removed and before the screen
            // closes.
            Intent service = new Intent(this, TaskService.class);
            service.setAction("record_location_stop");
            // A stop command is sent with the plain call on every version: a service started with
            // startForegroundService must call startForeground, which the stop branch never does.
            startService(service);

            finish();
        }
    }

    @Subscribe
    public void onEvent(TextEvent textEvent) {
        handleTextEvent(textEvent);
    }
}
