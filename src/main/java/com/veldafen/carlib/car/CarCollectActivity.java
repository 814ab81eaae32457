/*
 * Collects a vehicle record (car photo, plate, type, colour, located address, remark, extra images
 * and a list of drivers) and either caches it locally or passes it to the upload flow of
 * BaseUploadActivity. Photos and driver entries come back through onActivityResult from routed
 * activities, and photoSource tells which slot a returned photo fills. A LocationHelper is
 * recreated on each resume, and its callback writes the shared latitude, longitude and address
 * fields. buildCarInfo validates that shared state and serializes it, and CollectRecordBuilder
 * turns it into a record. resetForm clears everything after a cache save or after isRecordUploaded
 * accepts an upload event.
 */
package com.veldafen.carlib.car;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AddressInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.baselib.popup.StringMenuPopup;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.carlib.R;
import com.veldafen.carlib.car.driver.DriverInfoView;
import com.veldafen.carlib.data.DriverInfo;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/car/CarCollectActivity")
public class CarCollectActivity extends BaseUploadActivity {
    public LinearLayout contentLayout;

    private ImageView photoImageView;

    LinearView typeView;
    private LinearView numberView;
    
    LinearView colorView;
    LinearView addressView;
    private LinearView descriptionView;
    LinearView personView;
    private GridImageView gridImageView;

    /**
     * These three request codes are how onActivityResult tells the routed returns apart.
     * requestTakePhoto serves both the car photo and the extra images, so photoSource decides
     * where the photo goes.
     */
    private int requestTakePhoto = 0x110;
    private int requestAddDriver = 0x111;
    int requestEditDriver = 0x112;
    // 0: car photo, 1: additional image
    int photoSource = -1;

    /**
     * Set to the picker position plus one. resetForm puts it back to 1, matching the automobile
     * label it restores.
     */
    int carType = 1;
    String color;
    String address;
    /**
     * A value of zero in latitude or longitude means no location fix. buildCarInfo rejects it, and
     * the location callback treats a zero as a failure.
     */
    double latitude;
    double longitude;

    private LocationHelper locator;

    private String photoFilePath;
    private String carPhotoPath;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    /**
     * As written this always returns false. It decides whether the cache button, tip and menu item
     * are hidden, the CarInfo sourceType and unLimitTime values, and whether a reset or an
     * uploaded event finishes the screen instead of clearing it.
     */
    public boolean isUnLimitTime() {
        return false;
    }

    /**
     * Copied into CarInfo.subTaskId; here it is always 0.
     */
    public int getSubTaskId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_collect);

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        photoImageView = (ImageView) findViewById(R.id.iv_car_photo);
        typeView = (LinearView) findViewById(R.id.linear_car_type);
        numberView = (LinearView) findViewById(R.id.linear_car_number);
        colorView = (LinearView) findViewById(R.id.linear_car_color);
        addressView = (LinearView) findViewById(R.id.linear_collect_address);
        descriptionView = (LinearView) findViewById(R.id.linear_description);
        personView = (LinearView) findViewById(R.id.linear_person);
        gridImageView = (GridImageView) findViewById(R.id.mGridImageView);

        photoImageView.setOnClickListener(this);
        findViewById(R.id.tv_cache).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        typeView.setLinearClickListener(this);
        colorView.setLinearClickListener(this);
        addressView.setLinearClickListener(this);
        personView.setLinearClickListener(this);
        // photoSource must be set before takePhoto so the returned image is added to the grid
        // rather than replacing the car photo.
        gridImageView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                photoSource = 1;
                takePhoto();
            }
        });

        // invalidateOptionsMenu re-runs onPrepareOptionsMenu, which hides the collect menu item in
        // this mode.
        if (isUnLimitTime()) {
            invalidateOptionsMenu();
            findViewById(R.id.tv_cache).setVisibility(View.GONE);
            findViewById(R.id.tv_cache_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.iv_car_photo) {
            photoSource = 0;
            takePhoto();
            return;
        } else if (viewId == R.id.tv_cache) {
            // A null CarInfo means a validation toast has already been shown, so nothing is
            // cached.
            CarInfo carInfo = buildCarInfo();
            if (carInfo != null) {
                CollectRecordBuilder builder = new CollectRecordBuilder(this);
                CollectRecordBean cacheRecord = builder.buildCarRecord(carInfo);
                if (cacheRecord != null) {
                    String filepaths = cacheRecord.getFilepaths();
                    // Duplicates are detected by the record's joined file paths, so the same set
                    // of photos cannot be cached twice.
                    if (daoHelper.queryRecord(filepaths) != null) {
                        showToast(R.string.collect_record_existed);
                        return;
                    }
                    cacheRecord.setRecordRole(CollectRecordBean.RecordRole.CACHE - 1);
                    daoHelper.saveRecord(cacheRecord);
                    showToast(R.string.cache_success);

                    // Clears the form after a successful cache so the next vehicle starts blank.
                    resetForm();
                }
            }
            return;
        } else if (viewId == R.id.tv_upload) {

            CarInfo carInfo = buildCarInfo();
            CollectRecordBuilder builder = new CollectRecordBuilder(this);
            CollectRecordBean uploadRecord = builder.buildCarRecord(carInfo);
            // 车辆可以重复上传，不做过滤
            uploadRecord(uploadRecord);
        }
    }

    /**
     * Each call makes a new timestamped target path. onActivityResult reads the saved path from
     * the returned Uri, not from this field.
     */
    final void takePhoto() {
        photoFilePath = ApiUrls.buildImagePath("car_" + System.currentTimeMillis() + ".jpg");
        ARouter.getInstance().build("/media/ImageTakeActivity")
                .withString("filePath", photoFilePath)
                .navigation(this, requestTakePhoto);
    }

    private CarInfo buildCarInfo() {
        String plateNumber = numberView.getText();
        String memo = descriptionView.getText();
        // The checks run in order and stop at the first failure, so the user sees one toast at a
        // time and null is returned.
        if (TextUtils.isEmpty(carPhotoPath) || !new File(carPhotoPath).exists()) {
            showToast(R.string.car_photo_empty_tip);
            return null;
        }
        if (TextUtils.isEmpty(plateNumber)) {
            showToast(R.string.car_number_empty_tip);
            return null;
        }
        if (!PhoneUtils.isPlateNumber(plateNumber)) {
            showToast(R.string.car_number_error_tip);
            return null;
        }
        if (TextUtils.isEmpty(color)) {
            showToast(R.string.car_color_tip);
            return null;
        }
        // The address counts as present only when the locator has supplied non-zero coordinates
        // and a non-empty address.
        if (latitude == 0 || longitude == 0 || TextUtils.isEmpty(address)) {
            showToast(R.string.collect_address_empty_tip);
            return null;
        }

        Gson gson = new Gson();

        CarInfo carInfo = new CarInfo();
        carInfo.setType(carType);
        carInfo.setPlate_num(plateNumber);
        carInfo.setColor(color);
        carInfo.setSourceType(isUnLimitTime() ? 1 : 0);
        carInfo.setSubTaskId(getSubTaskId());
        carInfo.setUnLimitTime(isUnLimitTime());
        // Coordinates pass through MapUtils.createLatLng before being stored, together with the
        // address text, as AddressInfo JSON.
        LatLng latLng = MapUtils.createLatLng(latitude, longitude);
        carInfo.setColl_address(gson.toJson(new AddressInfo(latLng.latitude, latLng.longitude, address)));
        carInfo.setCreated_time(DensityUtils.getCurrentTime(this));
        carInfo.setRemark(memo);

        carInfo.setCarPhotoPath(carPhotoPath);

        // The car photo always comes last. Grid paths "a.jpg,b.jpg" and car photo "c.jpg" give
        // "a.jpg,b.jpg,c.jpg", and an empty grid gives just "c.jpg".
        String filePaths = gridImageView.getFilePaths();
        if (!TextUtils.isEmpty(filePaths)) {
            filePaths += ",";
        }
        filePaths += carPhotoPath;
        carInfo.setFilePaths(filePaths);

        List<DriverInfo> drivers = new ArrayList<>();
        // Every child of personView is a DriverInfoView added in onActivityResult, which the cast
        // relies on. Drivers are serialized in display order.
        List<View> childViewList = personView.getAllFormChild();
        for (View view : childViewList) {
            DriverInfoView driverInfoView = (DriverInfoView) view;
            drivers.add(driverInfoView.getDriverInfo());
        }

        carInfo.setPersonListJson(gson.toJson(drivers));

        return carInfo;
    }

    @Override
    public final void onFormStart(int viewId) {
        if (viewId == R.id.linear_car_type) {
            final String[] options = {getString(R.string.automobile),
                    getString(R.string.truck),
                    getString(R.string.man_motorcycle),
                    getString(R.string.woman_motorcycle)};

            DialogUtils.showStringArrayDialog(this, options, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    // Maps positions 0 to 3 onto type codes 1 to 4, so a truck (position 1)
                    // becomes 2.
                    carType = position + 1;
                    typeView.setText(options[position]);
                }
            });
        } else if (viewId == R.id.linear_car_color) {
            final String[] options = {getString(R.string.blue),
                    getString(R.string.yellow),
                    getString(R.string.black),
                    getString(R.string.white)};

            DialogUtils.showStringArrayDialog(this, options, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    // The colour is stored as the localized display text itself, not as a code.
                    color = options[position];
                    colorView.setText(color);
                }
            });
        } else if (viewId == R.id.linear_person) {
            // The new driver comes back in onActivityResult under requestAddDriver.
            ARouter.getInstance().build("/car/AddDriverActivity").navigation(this, requestAddDriver);
        }
    }

    @Override
    public final void onFormChange(int viewId) {
        // Clears the previous fix before relocating so a stale address cannot be submitted while
        // the locator runs. The callback fills the fields again on success.
        if (viewId == R.id.linear_collect_address) {
            latitude = 0;
            longitude = 0;
            address = "";
            addressView.setText(getString(R.string.wait_location_tip));
            locator.start();
        }
    }

    @Override
    public final void onReset() {
        // In unlimited-time mode a reset closes the screen instead of clearing the form.
        if (isUnLimitTime()) {
            finish();
            return;
        }
        resetForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, and results without data, are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == requestTakePhoto) {
                final Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                if (photoSource == 0) {
                    // A new car photo replaces the previous path and preview.
                    carPhotoPath = data.getData().getPath();
                    GlideHelper.with(this)
                            .load(carPhotoPath)
                            .centerCrop()
                            .into(photoImageView);
                } else if (photoSource == 1) {
                    String thumbPath = data.getData().getPath();
                    ThumbInfo thumbInfo = new ThumbInfo(thumbPath);
                    gridImageView.addItem(thumbInfo);
                }
            } else if (requestCode == requestAddDriver) {
                DriverInfo driverInfo = data.getParcelableExtra("driver_info");
                // Edit looks up the view's current position in personView at click time, so the
                // index stays correct after earlier drivers are deleted. Delete removes only this
                // view.
                DriverInfoView driverInfoView = new DriverInfoView(this, false) {
                    @Override
                    public void onEditClick() {
                        int index = personView.indexOfFormChild(this);
                        ARouter.getInstance().build("/car/AddDriverActivity")
                                .withInt("index", index)
                                .withParcelable("driverInfo", getDriverInfo())
                                .navigation(CarCollectActivity.this, requestEditDriver);
                    }

                    @Override
                    public void onDeleteClick() {
                        personView.removeFormChild(this);
                    }
                };
                driverInfoView.bindDriverInfo(driverInfo);
                personView.addFormChild(driverInfoView);
            } else if (requestCode == requestEditDriver) {
                DriverInfo driverInfo = data.getParcelableExtra("driver_info");
                // The index is echoed back by AddDriverActivity from the one sent in onEditClick
                // and selects which view to rebind.
                int index = data.getIntExtra("index", -1);
                DriverInfoView driverInfoView = (DriverInfoView) personView.getFormChildAt(index);
                driverInfoView.bindDriverInfo(driverInfo);
            }
        }
    }

    /**
     * Restores the state fields and views to their starting values. The location fields are
     * cleared but addressView keeps its text, so buildCarInfo rejects the form until the locator
     * reports a new fix.
     */
    private void resetForm() {
        carType = 1;
        color = "";
        carPhotoPath = "";
        address = "";
        latitude = 0;
        longitude = 0;
        photoImageView.setImageResource(R.drawable.ic_take_car_photo);
        typeView.setText(getString(R.string.automobile));
        numberView.setText("");
        colorView.setText(getString(R.string.car_color_tip));

        descriptionView.setText("");
        personView.removeAllFormChild();
        gridImageView.clearItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hidden in unlimited-time mode, together with the cache controls.
        menu.findItem(R.id.menu_collect).setVisible(!isUnLimitTime());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_collect) {
            final String[] options = {getString(R.string.collect_record),
                    getString(R.string.cache_record)};
            // The popup is anchored to the toolbar. Option 0 opens the collected list, and option
            // 1 opens the cache list with collectType 0.
            new StringMenuPopup(this, Arrays.asList(options), new StringMenuPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    switch (position) {
                        case 0:
                            ARouter.getInstance().build("/car/CarListActivity").navigation();
                            break;
                        case 1:
                            ARouter.getInstance().build("/upload/CacheActivity")
                                    .withInt("collectType", 0)
                                    .navigation();
                            break;
                        default:
                            break;
                    }
                }
            }).show(toolbar);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locator != null) {
            locator.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old helper is stopped before it is replaced, so only the newest one delivers
        // locations. Returning from the camera or driver screens therefore starts a fresh fix.
        if (locator != null) {
            locator.stop();
        }
        locator = new LocationHelper(this);
        locator.listener = new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(BDLocation location, double lat, double lng, String addr) {
                // A zero coordinate counts as a failure. The earlier latitude, longitude and
                // address stay as they were, and only the row text changes.
                if (lat == 0 || lng == 0) {
                    addressView.setText(getString(R.string.location_fail_tip));
                    return;
                }
                latitude = lat;
                longitude = lng;
                address = addr;

                addressView.setText(addr);
            }
        };
        locator.start();
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // An accepted upload event is handled the same way as onReset: finish in unlimited-time
        // mode, otherwise clear the form.
        if (isRecordUploaded(event)) {
            if (isUnLimitTime()) {
                finish();
                return;
            }
            resetForm();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        handleTextEvent(event);
    }
}
