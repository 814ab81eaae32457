/*
 * A screen for filing an alarm report. It fills in the time and the reporter's phone, name and ID
 * card, locates the device for both address rows, and lets the user attach photos, video and
 * audio. Submit bundles everything into one upload record. Returned media passes through
 * onActivityResult, which resolves a file path and hands it to addThumb. addThumb adds the item to
 * the grid and to one of three per-type lists. Those lists set the add dialog's limits, and the
 * grid's remove callback keeps them in step. Location fixes set latitude and longitude, which
 * onClick reads at submit. The screen closes on a CollectRecordEvent that isRecordUploaded
 * accepts.
 */
package com.veldafen.homelib.home.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.baidu.location.BDLocation;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.form.FormCallback;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.baselib.widget.gridimage.adapter.GridImageAdapter;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.presenter.ServiceListPresenter;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.OneAlarm;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered under this router path. The generated injector, run from onCreate, supplies type from
 * the "type" extra.
 */
@Route(path = "/home/AddAlarmInfoActivity")
public class AddAlarmInfoActivity extends BaseUploadActivity implements TextWatcher,
        View.OnClickListener, FormCallback {

    /**
     * Set from the "type" intent extra during injection in onCreate. It is null when the extra is
     * absent. It is copied unchanged into the submitted alarm.
     */
    @Autowired
    public String type;

    /**
     * Both address rows receive the located address. Only locationAddressView is required at
     * submit and restarts location through onFormChange.
     */
    LinearView crimeAddressView;
    LinearView locationAddressView;
    private LocationHelper locationHelper;
    private LinearView alarmTimeView;
    private LinearView peopleNameView;
    private LinearView peoplePhoneView;
    private LinearView idCardView;
    private LinearView contentView;
    private GridImageView mediaGrid;
    private TextView wordCountView;
    private Button submitButton;
    private ImageView addPicButton;
    private ImageView addVideoButton;
    private ImageView addRecordButton;

    /**
     * onActivityResult switches on these request codes, so they must stay distinct. Each one marks
     * one way of adding media.
     */
    private final int REQUEST_PICTURE = 0x110;
    private final int REQUEST_VIDEO = 0x111;
    private final int REQUEST_RECORD = 0x112;
    private final int REQUEST_SELECT_IMAGE = 0x114;

    /**
     * Set only by a non-zero location fix, so both stay 0 until one arrives. A later failed fix
     * leaves the previous values in place.
     */
    double latitude, longitude;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before type is read, because it fills that field from the launch intent.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_add_alarm_info);

        contentView = (LinearView) findViewById(R.id.activity_add_alarm_info_ed_content);
        // Every edit to the content reaches afterTextChanged, which refreshes the word count.
        contentView.addTextChangedListener(this);

        mediaGrid = (GridImageView) findViewById(R.id.activity_add_alarm_info_media);
        wordCountView = (TextView) findViewById(R.id.activity_add_alarm_info_tv_word_count);
        crimeAddressView = (LinearView) findViewById(R.id.activity_add_alarm_info_ed_alarm_address);
        locationAddressView = (LinearView) findViewById(R.id.activity_add_alarm_info_ed_location_address);
        // Registers this activity as the row's listener. onFormChange handles this row's id by
        // re-running location.
        locationAddressView.setLinearClickListener(this);
        alarmTimeView = (LinearView) findViewById(R.id.activity_add_alarm_info_tv_alarm_time);
        peopleNameView = (LinearView) findViewById(R.id.activity_add_alarm_info_tv_people_name);
        peoplePhoneView = (LinearView) findViewById(R.id.activity_add_alarm_info_tv_people_phone);
        idCardView = (LinearView) findViewById(R.id.activity_add_alarm_info_tv_people_id_card);
        submitButton = (Button) findViewById(R.id.activity_add_alarm_info_btn_summit);
        submitButton.setOnClickListener(this);
        addPicButton = (ImageView) findViewById(R.id.activity_add_alarm_info_img_add_alarm_pic);
        addPicButton.setOnClickListener(this);
        addVideoButton = (ImageView) findViewById(R.id.activity_add_alarm_info_img_add_alarm_video);
        addVideoButton.setOnClickListener(this);
        addRecordButton = (ImageView) findViewById(R.id.activity_add_alarm_info_img_add_alarm_record);
        addRecordButton.setOnClickListener(this);

        // The four-option dialog is rebuilt on each tap, so the boolean given to each option
        // reflects the current list sizes. Photo and gallery pick get true while at most 2 images
        // are attached; with 3 they get false. Video and audio get true only while none of that
        // kind is attached.
        mediaGrid.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                OptionItem item = new OptionItem(0, getString(R.string.scene_photo), imageList.size() <= 2);
                OptionItem item1 = new OptionItem(1, getString(R.string.live_video), videoList.size() <= 0);
                OptionItem item2 = new OptionItem(2, getString(R.string.live_audio), audioList.size() <= 0);
                OptionItem item3 = new OptionItem(3, getString(R.string.select_image), imageList.size() <= 2);
                ArrayList<OptionItem> optionItems = new ArrayList<>();
                optionItems.add(item);
                optionItems.add(item1);
                optionItems.add(item2);
                optionItems.add(item3);
                OptionDialog dialog = new OptionDialog(AddAlarmInfoActivity.this);
                dialog.setItems(optionItems);
                dialog.listener = new OptionDialog.ListDialogListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The dialog is closed before acting, so a capture screen or permission
                        // prompt opens over the form rather than over the dialog.
                        dialog.dismiss();
                        switch (index) {
                            case 0:
                                // Each capture gets a fresh file name built from the current time
                                // in milliseconds. The capture screen receives it as the
                                // "filePath" extra, and its result returns under REQUEST_PICTURE.
                                String filePath = com.veldafen.baselib.user.ApiUrls.buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity")
                                        .withString("filePath", filePath)
                                        .navigation(AddAlarmInfoActivity.this, REQUEST_PICTURE);
                                break;
                            case 1:
                                // The && short-circuits, so storage is checked only once the
                                // camera check passes. The recorder opens only if both checks
                                // return true on this tap; otherwise the user must choose again.
                                if (checkCameraPermission() && checkStoragePermission()) {
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/RecordingVideoActivity")
                                            .navigation(AddAlarmInfoActivity.this, REQUEST_VIDEO);
                                }
                                break;
                            case 2:
                                if (checkRecordPermission() && checkStoragePermission()) {
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/RecordingActivity")
                                            .navigation(AddAlarmInfoActivity.this, REQUEST_RECORD);
                                }
                                break;
                            case 3:
                                MediaPickUtils.pickImage(AddAlarmInfoActivity.this, REQUEST_SELECT_IMAGE);
                                break;
                            default:
                                break;
                        }
                    }
                };
                dialog.show();
            }
        });
        // Keeps the per-type lists in step with the grid, so the dialog limits count only media
        // still shown. List.remove matches by equals, so extData must equal the ThumbInfo that
        // addThumb stored.
        mediaGrid.setOnRemoveItemListener(new GridImageAdapter.OnRemoveItemListener() {
            @Override
            public void onRemoveItem(ThumbInfo extData, int mediaType) {
                if (GridImageAdapter.MediaType.IMAGE.code == mediaType) {
                    imageList.remove(extData);
                } else if (GridImageAdapter.MediaType.AUDIO.code == mediaType) {
                    audioList.remove(extData);
                } else if (GridImageAdapter.MediaType.VIDEO.code == mediaType) {
                    videoList.remove(extData);
                }
            }
        });


        locationHelper = new LocationHelper(this);
        locationHelper.listener = new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(BDLocation location, double latitude, double longitude, String address) {
                // A fix of exactly 0,0 counts as a failure. Only the location row shows the
                // failure tip, and the coordinates and crime address keep their earlier values.
                if (latitude == 0d && longitude == 0d) {
                    locationAddressView.setText(getString(R.string.location_fail_tip));
                } else {
                    AddAlarmInfoActivity.this.latitude = latitude;
                    AddAlarmInfoActivity.this.longitude = longitude;
                    // On success the same address fills both rows and overwrites anything typed
                    // into the crime address.
                    locationAddressView.setText(address);
                    crimeAddressView.setText(address);
                }
            }
        };
        // Location starts right away. onFormChange restarts it and onDestroy stops it.
        locationHelper.start();

        // The alarm time is fixed when the screen opens, not when the form is submitted.
        alarmTimeView.setText(DateUtils.formatDate(new Date()));

        // Reporter details are filled only when a user is stored. With none, the phone, name and
        // ID rows keep their layout defaults.
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            String name = userInfo.getRealName();
            String idCard = userInfo.getCard();
            String phone = userInfo.getTelephone();

            // Only masked values reach the form: the phone with 7 and the ID card with 12 passed
            // to DensityUtils.mask. The raw values stay in local variables.
            peoplePhoneView.setText(DensityUtils.mask(phone, 7));
            // Visitors never see the name and ID card rows.
            if (UserRoles.isVisitor(this)) {
                peopleNameView.setVisibility(View.GONE);
                idCardView.setVisibility(View.GONE);
            } else {
                peopleNameView.setText(name);
                // An empty ID card hides its row, but the masked text is still set on it below.
                if (TextUtils.isEmpty(idCard)) {
                    idCardView.setVisibility(View.GONE);
                }
                idCardView.setText(DensityUtils.mask(idCard, 12));
            }
        }
    }

    /**
     * These lists are initialized at construction, so they already exist when onCreate wires the
     * dialog and remove listener that use them.
     */
    List<ThumbInfo> imageList = new ArrayList<>();
    List<ThumbInfo> videoList = new ArrayList<>();
    List<ThumbInfo> audioList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The submit, photo, video and audio buttons share this one handler, which tells them
        // apart by view id.
        if (id == R.id.activity_add_alarm_info_btn_summit) {
            String locationAddress = locationAddressView.getText();
            OneAlarm oneAlarm;
            // If there is no location address, a message is shown and oneAlarm stays null. The
            // null is still passed to buildOneAlarmRecord and then uploadRecord.
            if (TextUtils.isEmpty(locationAddress)) {
                showMessage(getString(R.string.alarm_location_address_tip));
                oneAlarm = null;
            } else {
                oneAlarm = new OneAlarm();
                oneAlarm.setContent(contentView.getText());
                oneAlarm.setType(type);
                oneAlarm.setTime(alarmTimeView.getText());
                oneAlarm.setCrimeAddress(crimeAddressView.getText());
                oneAlarm.setLocationAddress(locationAddress);
                // LocX takes longitude and LocY latitude. Before any successful fix, both are sent
                // as "0.0".
                oneAlarm.setLocX(String.valueOf(longitude));
                oneAlarm.setLocY(String.valueOf(latitude));
                // File paths come from the grid, not from the per-type lists, so they follow the
                // grid's order.
                oneAlarm.setFilePaths(mediaGrid.getFilePaths());
            }
            uploadRecord(new CollectRecordBuilder(this).buildOneAlarmRecord(oneAlarm));
        } else if (id == R.id.activity_add_alarm_info_img_add_alarm_pic) {
            // Builds the same time-stamped capture path as the dialog's photo option, and returns
            // under REQUEST_PICTURE.
            String filePath = com.veldafen.baselib.user.ApiUrls.buildImagePath("add_clue_" + System.currentTimeMillis() + ".jpg");
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity")
                    .withString("filePath", filePath)
                    .navigation(AddAlarmInfoActivity.this, REQUEST_PICTURE);
        } else if (id == R.id.activity_add_alarm_info_img_add_alarm_video) {
            // This button uses MediaPickUtils.captureVideo, while the dialog's video option opens
            // the recording screen. Both return under REQUEST_VIDEO.
            if (checkCameraPermission() && checkStoragePermission()) {
                MediaPickUtils.captureVideo(AddAlarmInfoActivity.this, REQUEST_VIDEO);
            }
        } else if (id == R.id.activity_add_alarm_info_img_add_alarm_record) {
            if (checkRecordPermission() && checkStoragePermission()) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/RecordingActivity")
                        .navigation(AddAlarmInfoActivity.this, REQUEST_RECORD);
            }
        }
    }

    @Override
    public final void onCameraPermissionResult(boolean w) {
        if (w) {
            checkStoragePermission();
        }
    }

    @Override
    public final void onRecordPermissionResult(boolean w) {
        if (w) {
            checkStoragePermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location so no callback writes to this screen's views after it is destroyed.
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        Log.i("lbs log", "记录上传成功回调 " + isRecordUploaded(event));
        // The screen closes only when isRecordUploaded accepts the event. Otherwise the form stays
        // open with its data.
        if (isRecordUploaded(event))
            finish();
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // Text events go to the base class's handleTextEvent unchanged.
        handleTextEvent(event);
    }

    /**
     * Every item is added to the grid. It joins a per-type list only for the image, audio and
     * video codes, so any other code shows in the grid without counting toward the dialog limits.
     */
    private void addThumb(String filePath, int mediaType) {
        ThumbInfo thumbInfo = new ThumbInfo(filePath);
        mediaGrid.addItem(thumbInfo);
        if (GridImageAdapter.MediaType.IMAGE.code == mediaType) {
            imageList.add(thumbInfo);
        } else if (GridImageAdapter.MediaType.AUDIO.code == mediaType) {
            audioList.add(thumbInfo);
        } else if (GridImageAdapter.MediaType.VIDEO.code == mediaType) {
            videoList.add(thumbInfo);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are dropped here.
        if (resultCode != -1) return;
        // Each branch reads its path from the returned Uri, so a result without one is ignored.
        if (data == null || data.getData() == null) return;
        String filePath = null;
        switch (requestCode) {
            case REQUEST_PICTURE:
                // The capture screen's Uri path is attached as is, without the existence check
                // used for video and audio.
                String photoPath = data.getData().getPath();
                addThumb(photoPath, GridImageAdapter.MediaType.IMAGE.code);
                break;
            case REQUEST_VIDEO:
                Uri videoPathUri = data.getData();
                if (videoPathUri != null) {
                    if (videoPathUri.toString().startsWith("content://")) {
                        Cursor cursor = getContentResolver().query(videoPathUri, null, null, null, null);
                        if (cursor != null) {
                            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            // A missing column (index -1) or an empty cursor leaves filePath null,
                            // so nothing is attached.
                            if (column >= 0 && cursor.moveToFirst()) {
                                filePath = cursor.getString(column);
                            }
                            cursor.close();
                        }
                    } else {
                        filePath = videoPathUri.getPath();
                    }

                    // Attached only if the resolved path is non-empty and the file exists.
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        addThumb(filePath, GridImageAdapter.MediaType.VIDEO.code);
                    }
                }
                break;
            case REQUEST_RECORD:
                Uri audioPathUri = data.getData();
                if (audioPathUri != null) {
                    if (audioPathUri.toString().startsWith("content://")) {
                        Cursor cursor = getContentResolver().query(audioPathUri, null, null, null, null);
                        if (cursor != null) {
                            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column >= 0 && cursor.moveToFirst()) {
                                filePath = cursor.getString(column);
                            }
                            cursor.close();
                        }
                    } else {
                        filePath = audioPathUri.getPath();
                    }

                    // As with video, nothing is attached unless the file exists.
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        addThumb(filePath, GridImageAdapter.MediaType.AUDIO.code);
                    }
                }
                break;
            case REQUEST_SELECT_IMAGE:
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Only the DATA column is requested. The finally block closes the cursor
                        // even if reading it throws.
                        Cursor cursor = getContentResolver().query(uri,
                                filePathColumn, null, null, null);
                        String imgPath = null;
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0 && cursor.moveToFirst()) {
                                    imgPath = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        // the picked image is copied to a new file before it is attached
                        String imgUrl = com.veldafen.baselib.user.ApiUrls.buildImagePath(System.currentTimeMillis() + ".jpg");
                        // A missing source path, a null target path or a failed copy shows a
                        // toast, and nothing is attached.
                        boolean isCopySuccess = (imgPath != null) && (imgUrl != null) && FileUtils.copyFile(imgPath, imgUrl);
                        // On success, the copy's path is what goes to the grid and imageList, not
                        // the source path.
                        if (isCopySuccess) {
                            addThumb(imgUrl, GridImageAdapter.MediaType.IMAGE.code);
                        } else {
                            showToast(R.string.select_picture_fail);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // Gives the base upload activity its presenter.
        return new ServiceListPresenter();
    }

    @Override
    public final void onFormChange(int id) {
        // Only the location row reacts. It shows a waiting tip and starts location again, and the
        // callback later replaces the tip with an address or the failure tip.
        if (id == R.id.activity_add_alarm_info_ed_location_address) {
            locationAddressView.setText(getString(R.string.wait_location_tip));
            locationHelper.start();
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recounts the content after every edit. For example, 12 characters formats the
        // alarm_word_count string with 12.
        wordCountView.setText(getString(R.string.alarm_word_count, s.length()));
    }

}
