/*
 * Shows one collected vehicle record read-only, taken from one of two sources. If the intent
 * carries a "mCollectRecordBean" parcelable, its attach data JSON is decoded into a CarInfo and
 * bound at once, and the save bar with delete and upload buttons appears. Otherwise
 * CarPresenterImpl is asked to load the record by collectId and answers through showCarDetail.
 * Both paths end in bindCarInfo, which fills the form rows, driver rows and photo grid. Driver
 * rows open DriverDetailActivity, the address row opens a map page, and a CollectRecordEvent that
 * isRecordUploaded accepts closes the page.
 */
package com.veldafen.carlib.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.data.AddressInfo;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.carlib.R;
import com.veldafen.carlib.car.contract.CarContract;
import com.veldafen.carlib.car.driver.DriverInfoView;
import com.veldafen.carlib.car.presenter.CarPresenterImpl;
import com.veldafen.carlib.data.DriverInfo;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.data.DriverDetailInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆重点详情
 */
@Route(path = "/car/CarDetailActivity")
public class CarDetailActivity extends BaseUploadActivity implements CarContract.CarView {

    /**
     * Filled by ARouter.inject from the "collectId" extra; only used for the presenter load when
     * no record bean was passed.
     */
    @Autowired
    public int collectId;

    public LinearLayout contentLayout;

    private ImageItemView carImageView;
    private LinearView carTypeView;
    private LinearView carNumberView;
    private LinearView carColorView;
    private LinearView addressView;
    private LinearView timeView;
    private LinearView remarkView;
    private LinearView personView;
    private GridImageView gridImageView;

    /**
     * Parsed in bindCarInfo from the coll_address JSON; onFormEnd reads it and does nothing while
     * it is null.
     */
    private AddressInfo addressInfo;

    /**
     * True when the record came in the intent; it decides whether bindCarInfo reads local path
     * strings or server file models.
     */
    private boolean fromRecord;
    /**
     * Only set on the record path; the presenter path passes its own CarInfo into bindCarInfo.
     */
    private CarInfo carInfo;

    // Subclasses may supply a fixed collect id instead of the routed one
    public boolean isCollectIdPreset() {
        // Returning false keeps the routed collectId; a subclass returning true has
        // getPresetCollectId's value replace it in onCreate.
        return false;
    }

    public int getPresetCollectId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        // Must run before the preset check and the presenter call, so that both see the routed
        // collectId.
        ARouter.getInstance().inject(this);

        // Runs after injection so a preset id wins over the routed one.
        if (isCollectIdPreset()) {
            collectId = getPresetCollectId();
        }

        // A present bean means a locally saved record; its attach data holds the whole CarInfo as
        // JSON.
        collectRecordBean = getIntent().getParcelableExtra("mCollectRecordBean");
        fromRecord = collectRecordBean != null;
        if (fromRecord) {
            carInfo = gson.fromJson(collectRecordBean.getAttachData(), CarInfo.class);
        }

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        carImageView = (ImageItemView) findViewById(R.id.mImageItemView);
        carTypeView = (LinearView) findViewById(R.id.linear_car_type);
        carNumberView = (LinearView) findViewById(R.id.linear_car_number);
        carColorView = (LinearView) findViewById(R.id.linear_car_color);
        addressView = (LinearView) findViewById(R.id.linear_address);
        timeView = (LinearView) findViewById(R.id.linear_time);
        remarkView = (LinearView) findViewById(R.id.linear_description);
        personView = (LinearView) findViewById(R.id.linear_person);
        gridImageView = (GridImageView) findViewById(R.id.mGridImageView);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        addressView.setLinearClickListener(this);

        // Only the record path shows the save bar and binds synchronously; the other path binds
        // when the presenter calls showCarDetail.
        if (fromRecord) {
            findViewById(R.id.layout_save).setVisibility(View.VISIBLE);
            bindCarInfo(carInfo);
        } else {
            ((CarContract.CarPresenter) presenter).loadCarDetail(this.collectId);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CarPresenterImpl();
    }

    @Override
    public final void showCarDetail(CarInfo carInfo) {
        bindCarInfo(carInfo);
    }

    @Override
    public final void closePage() {
        finish();
    }

    /**
     * A null CarInfo leaves every row as laid out.
     */
    private void bindCarInfo(CarInfo carInfo) {
        if (carInfo != null) {
            carTypeView.setText(carInfo.getCarTypeText(CarDetailActivity.this));
            carNumberView.setText(carInfo.getPlate_num());
            carColorView.setText(carInfo.getColor());
            addressInfo = new Gson().fromJson(carInfo.getColl_address(), AddressInfo.class);
            // Shows the placeholder string when the JSON yields no AddressInfo or one with empty
            // address text.
            addressView.setText(addressInfo != null && !TextUtils.isEmpty(addressInfo.getAddress()) ? addressInfo.getAddress() : getString(R.string.empty_collect_address));
            timeView.setText(DateUtils.formatMillis(carInfo.getCreated_time()));
            remarkView.setText(carInfo.getRemark());
            // Record data keeps photos and drivers as local path strings and JSON; server data
            // uses FileModel and DriverDetailInfo objects.
            if (fromRecord) {
                if (!TextUtils.isEmpty(carInfo.getCarPhotoPath())) {
                    carImageView.setImage(null, carInfo.getCarPhotoPath());
                }
                // Hidden first and shown again only when the parsed driver list has at least one
                // entry.
                personView.setVisibility(View.GONE);
                String personListJson = carInfo.getPersonListJson();
                if (!TextUtils.isEmpty(personListJson)) {
                    // The TypeToken keeps the generic element type, so Gson builds DriverInfo
                    // objects rather than maps.
                    List<DriverInfo> personList = new Gson().fromJson(personListJson, new TypeToken<List<DriverInfo>>() {
                    }.getType());
                    for (DriverInfo driverInfo : personList) {
                        personView.addFormChild(createDriverView(driverInfo));
                    }
                    personView.setVisibility(personList.size() > 0 ? View.VISIBLE : View.GONE);
                }
                if (!TextUtils.isEmpty(carInfo.getFilePaths())) {
                    List<ThumbInfo> picList = new ArrayList<>();
                    // Paths are stored as one comma-separated string.
                    List<String> paths = Arrays.asList(carInfo.getFilePaths().split(","));
                    for (int i = 0; i < paths.size() - 1; i++) {
                        String item = paths.get(i);
                        // Empty entries, such as the one between two adjacent commas, are not
                        // turned into thumbnails.
                        if (!TextUtils.isEmpty(item)) {
                            picList.add(new ThumbInfo(item));
                        }
                    }
                    gridImageView.addItems(picList);
                    // The grid stays hidden unless at least one path was added.
                    gridImageView.setVisibility(picList.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    gridImageView.setVisibility(View.GONE);
                }
            } else {
                if (carInfo.getCar_file() != null) {
                    carImageView.setImage(carInfo.getCar_file(), null);
                }
                personView.setVisibility(View.GONE);
                if (carInfo.getPerson_list() != null && carInfo.getPerson_list().size() > 0) {
                    personView.setVisibility(View.VISIBLE);
                    for (DriverDetailInfo driverDetailInfo : carInfo.getPerson_list()) {
                        personView.addFormChild(createDriverView(driverDetailInfo));
                    }
                }
                if (carInfo.getOther_file_list() != null && carInfo.getOther_file_list().size() > 0) {
                    gridImageView.setVisibility(View.VISIBLE);
                    // The grid is emptied before the server thumbnails are added.
                    gridImageView.clearItems();
                    List<ThumbInfo> picList = new ArrayList<>();
                    for (FileModel fileModel : carInfo.getOther_file_list()) {
                        picList.add(new ThumbInfo(fileModel));
                    }
                    gridImageView.addItems(picList);
                } else {
                    gridImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The two overloads send the driver under different extra keys, "driverInfo" or
     * "driverDetailInfo"; DriverDetailActivity picks its branch by which field is non-null.
     */
    private DriverInfoView createDriverView(DriverInfo driverInfo) {
        DriverInfoView driverInfoView = new DriverInfoView(this, true);
        driverInfoView.bindDriverInfo(driverInfo);
        driverInfoView.setOnClickListener(v -> ARouter.getInstance().build("/car/DriverDetailActivity")
                .withParcelable("driverInfo", driverInfo)
                .navigation());
        return driverInfoView;
    }

    private DriverInfoView createDriverView(DriverDetailInfo driverDetailInfo) {
        DriverInfoView driverInfoView = new DriverInfoView(this, true);
        driverInfoView.bindDriverDetailInfo(driverDetailInfo);
        driverInfoView.setOnClickListener(v -> ARouter.getInstance().build("/car/DriverDetailActivity")
                .withParcelable("driverDetailInfo", driverDetailInfo)
                .navigation());
        return driverInfoView;
    }

    @Override
    public final void onFormEnd(int viewId) {
        // Only the address row is handled; lon 116.4 and lat 39.9 give the gps string
        // "116.4,39.9".
        if (viewId == R.id.linear_address && addressInfo != null) {
            String location = addressInfo.getLon() + "," + addressInfo.getLat();
            ARouter.getInstance()
                    .build("/map/MapActivity")
                    .withString("gps", location)
                    .withString("address", addressInfo.getAddress())
                    .navigation();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Both buttons act on collectRecordBean, which is set only on the record path, where the
        // save bar holding them is visible.
        if (id == R.id.tv_delete) {
            deleteRecord(collectRecordBean);

        } else if (id == R.id.tv_upload) {
            // Uploads only when the record was saved on the same day as the current time;
            // otherwise a message naming the record's subject is shown.
            if (DateUtils.isSameDay(collectRecordBean.getSaveTime(), DensityUtils.getCurrentTime(CarDetailActivity.this))) {
                uploadRecord(collectRecordBean);
            } else {
                showMessage(getString(R.string.collect_cache_time_not_today, collectRecordBean.getSubject()));
            }
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // Text events go to the inherited handleTextEvent.
        handleTextEvent(event);
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // Closes the page once isRecordUploaded accepts the event.
        if (isRecordUploaded(event)) {
            finish();
        }
    }
}
