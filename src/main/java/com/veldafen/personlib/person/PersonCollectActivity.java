/*
 * Collects one person's record from a form and either caches it locally or uploads it. The form
 * covers an ID-card photo, certificate type and number, name, sex, phone, domicile, current
 * residence, a located collection address, carried goods, a disposal choice and extra photos. Form
 * rows report taps through onFormStart, onFormEnd and onFormChange, which open dialogs, pickers or
 * other screens; photo and goods screens return their data through onActivityResult.
 * buildPersonCollectInfo reads the views and fields, validates them and packs them into a
 * PersonCollectInfo for the cache and upload buttons. Location is re-acquired on every resume and
 * kept in fields that validation checks, and resetForm returns everything to the constructor
 * defaults.
 */
package com.veldafen.personlib.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AddressInfo;
import com.veldafen.baselib.data.CityInfo;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.baselib.data.ProvinceInfo;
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
import com.veldafen.baselib.widget.dialog.AreaPickerDialog;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.personlib.R;
import com.veldafen.personlib.person.contract.ConstantContract;
import com.veldafen.personlib.person.presenter.ConstantPresenterImpl;
import com.veldafen.personlib.person.widget.GoodsItemView;
import com.veldafen.uploadlib.data.DisposeResultInfo;
import com.veldafen.uploadlib.data.PersonCollectInfo;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ARouter registers this screen under this path, so other modules open it by path rather than by
 * class.
 */
@Route(path = "/person/PersonCollectActivity")
public class PersonCollectActivity extends BaseUploadActivity implements ConstantContract.ConstantView {

    /**
     * Request code for the photo screen; photoTarget decides which widget receives the returned
     * image.
     */
    private final int requestCodePhoto = 0x110;
    /**
     * Certificate-type options; null until the presenter first delivers a non-empty list, then
     * kept for later taps.
     */
    private List<ConstantInfo> constants;
    /**
     * cfgValue of the chosen certificate type; only the value "1" triggers the ID-number format
     * check in buildPersonCollectInfo.
     */
    private String certificateType;

    /**
     * Add and edit requests use separate codes so onActivityResult can tell a new goods row from
     * an update to an existing one.
     */
    private final int requestCodeGoodsAdd = 0x111;
    private final int requestCodeGoodsEdit = 0x112;

    /**
     * Path of the card photo; validation requires the file to exist, and it is appended last to
     * the record's file paths.
     */
    private String cardPhotoPath;

    private ImageView cardPhotoView;
    private LinearView cardTypeView;
    private LinearView cardNumberView;
    private LinearView nameView;
    LinearView sexView;
    private LinearView phoneView;
    LinearView residenceView;
    private LinearView currentResidenceView;
    LinearView collectAddressView;
    private LinearView remarkView;
    LinearView goodsView;
    LinearView personDisposeView;
    LinearView transferToView;
    LinearView personInfoView;
    private LinearView disposeRemarkView;
    private GridImageView gridImageView;
    protected LinearLayout contentLayout;

    /**
     * Replaced with a new instance on every onResume; onFormChange restarts whichever instance is
     * current.
     */
    private LocationHelper locationHelper;
    /**
     * latitude, longitude and address are written only by a successful location callback; zero
     * coordinates or an empty address make buildPersonCollectInfo refuse the record.
     */
    double latitude;
    double longitude;
    String address;

    /**
     * Index chosen in the sex dialog, stored as is: 0 for the first option, 1 for the second.
     */
    int sex;
    /**
     * Province, city and area joined with no separator; empty means the domicile has not been
     * picked.
     */
    String nativePlace;
    /**
     * 1 for the first disposal option, 2 for the second; 2 makes the transfer and person-info
     * fields required.
     */
    int disposeType;
    /**
     * -1 before any photo is requested, 0 for the card photo, 1 for the image grid.
     */
    int photoTarget;

    @Override
    public final BasePresenter createPresenter() {
        // showCertificateTypes casts the presenter to ConstantPresenter, so it must stay this
        // implementation.
        return new ConstantPresenterImpl();
    }

    /**
     * These return the standalone defaults. The cache button, the menu, the source type, the
     * reset and the finish-on-upload behavior all depend on them.
     */
    public boolean isTaskMode() {
        return false;
    }

    public int getSubTaskId() {
        return 0;
    }

    @Override
    public final void onReset() {
        // Outside a task, an upload left to run in the background clears the form for the next person.
        if (isTaskMode()) {
            // Inside a task the screen closes instead of starting another person.
            finish();
        } else {
            resetForm();
        }
    }

    public PersonCollectActivity() {
        // These defaults must match resetForm, which restores the same values after a cache, an
        // upload or a reset.
        certificateType = "1";
        disposeType = 1;
        photoTarget = -1;
    }

    /**
     * Works in two passes: with no options yet it asks the presenter to load them, and
     * showConstants calls back here once they arrive, so the dialog opens after the data does.
     */
    private void showCertificateTypes() {
        if (constants != null) {
            DialogUtils.showConstantDialog(this, constants, new OptionDialog.ListDialogListener() {
                @Override
                public final void onItemSelected(int which) {
                    // The cfgValue is kept for submission and the cfgText is shown in the row.
                    certificateType = constants.get(which).getCfgValue();
                    cardTypeView.setText(constants.get(which).getCfgText());
                }
            });
        } else {
            ((ConstantContract.ConstantPresenter) presenter).loadConstants("CERTIFICATE_TYPE");
        }
    }

    @Override
    public final void showConstants(List<ConstantInfo> list) {
        // A null or empty list is ignored, so constants stays null and the next tap asks the
        // presenter again.
        if ((list != null) && (list.size() > 0)) {
            constants = list;
            showCertificateTypes();
        }
    }

    @Override
    public final void onFormStart(int id) {
        if (id == R.id.linear_card_type) {
            showCertificateTypes();
        } else if (id == R.id.linear_sex) {
            final String[] sexes = {getString(R.string.sex_man), getString(R.string.sex_woman)};
            DialogUtils.showStringArrayDialog(this, sexes, new OptionDialog.ListDialogListener() {
                @Override
                public final void onItemSelected(int which) {
                    // Dialog position 0 or 1 becomes the submitted sex value directly.
                    sex = which;
                    sexView.setText(sexes[which]);
                }
            });
        } else if (id == R.id.linear_residence) {
            AreaPickerDialog dialog = new AreaPickerDialog(this, getString(R.string.select_domicile), new AreaPickerDialog.OnAreaSelectListener() {
                @Override
                public final void onAreaSelected(String province, String city, String area) {
                    // Parts are concatenated as given, so "A", "B" and "C" become "ABC".
                    nativePlace = province + city + area;
                    residenceView.setText(nativePlace);
                }
            });
            // The soft keyboard is hidden so it does not cover the picker.
            DensityUtils.hideSoftInput(dialog.activity);
            // Build the province/city/district picker from the bundled area list on first use
            if (dialog.pickerView == null) {
                String defaultProvince = dialog.activity.getString(com.veldafen.baselib.R.string.province);
                String defaultCity = dialog.activity.getString(com.veldafen.baselib.R.string.city);
                String defaultDistrict = dialog.activity.getString(com.veldafen.baselib.R.string.district);
                // A TypeToken is needed because Gson cannot recover the element type of a generic
                // list from the class alone.
                Type provinceListType = new TypeToken<ArrayList<ProvinceInfo>>() { }.getType();
                dialog.provinces = (ArrayList) new Gson().fromJson(AreaPickerDialog.readAssetsFile(dialog.activity, "area.json"), provinceListType);
                int provinceIndex = 0;
                int cityIndex = 0;
                int districtIndex = 0;
                // Each province adds one list of city names and one list of district lists, so
                // cityNames.get(p) and districtNames.get(p).get(c) line up with provinces.get(p).
                for (int i = 0; i < dialog.provinces.size(); i++) {
                    ProvinceInfo province = dialog.provinces.get(i);
                    if (province.getName().equals(defaultProvince)) {
                        // The initial province is the one whose name matches the province string
                        // resource; without a match it stays 0.
                        provinceIndex = i;
                    }
                    ArrayList<String> cityNames = new ArrayList<>();
                    ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
                    for (int j = 0; j < province.getCity().size(); j++) {
                        CityInfo city = (CityInfo) province.getCity().get(j);
                        if (city.getName().equals(defaultCity)) {
                            // cityIndex and districtIndex come from the last city in any province
                            // whose name equals the default city; indexOf gives -1 when the
                            // default district is not in its list.
                            districtIndex = city.getDistrict().indexOf(defaultDistrict);
                            cityIndex = j;
                        }
                        // A null or empty city name is stored as "" so the city column keeps one
                        // entry per city.
                        cityNames.add(!TextUtils.isEmpty(city.getName()) ? city.getName() : "");
                        districtNames.add(city.getDistrict());
                    }
                    dialog.cityNames.add(cityNames);
                    dialog.districtNames.add(districtNames);
                }
                com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(dialog.activity, dialog);
                String title = dialog.title;
                builder.setTitleText(title);
                builder.setDividerColor(-16777216);
                builder.setTextColorCenter(-16777216);
                builder.setContentTextSize(16);
                // The picker is attached to this activity's content frame so it appears inside the
                // current window.
                ViewGroup contentView = (ViewGroup) dialog.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                builder.setDecorView(contentView);
                dialog.pickerView = builder.build();
                // The three lists feed the linked province, city and district columns.
                dialog.pickerView.setPicker(dialog.provinces, dialog.cityNames, dialog.districtNames);
                dialog.pickerView.setSelectOptions(provinceIndex, cityIndex, districtIndex);
            }
            dialog.pickerView.show();
        } else if (id == R.id.linear_person_dispose) {
            final String[] disposes = {getString(R.string.person_deal_pass), getString(R.string.person_deal_capture)};
            DialogUtils.showStringArrayDialog(this, disposes, new OptionDialog.ListDialogListener() {
                @Override
                public final void onItemSelected(int which) {
                    // Position 0 hides the transfer and person-info rows; position 1 shows them.
                    int visibility = (which == 0) ? View.GONE : View.VISIBLE;
                    transferToView.setVisibility(visibility);
                    personInfoView.setVisibility(visibility);
                    // Maps position to the submitted code: 0 gives 1 and 1 gives 2, matching the
                    // check in buildPersonCollectInfo.
                    disposeType = which + 1;
                    personDisposeView.setText(disposes[which]);
                }
            });
        } else if (id == R.id.linear_goods) {
            // The new goods item returns to onActivityResult under requestCodeGoodsAdd.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/car/AddGoodsActivity").navigation(this, requestCodeGoodsAdd);
        }
    }

    @Override
    public final void onFormEnd(int id) {
        if (id == R.id.linear_phone) {
            String phoneNum = phoneView.getText();
            if (TextUtils.isEmpty(phoneNum)) {
                showToast(R.string.phone_hint);
            } else {
                if (PhoneUtils.isPhoneNumber(phoneNum)) {
                    Uri uri = Uri.parse("tel:".concat(String.valueOf(phoneNum)));
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the call
                    // to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showToast(R.string.phone_error_tip);
                }
            }
        }
    }

    @Override
    public final void onFormChange(int id) {
        if (id == R.id.linear_collect_address) {
            address = "";
            latitude = 0;
            longitude = 0;
            collectAddressView.setText(getString(R.string.wait_location_tip));
            locationHelper.start();
        }
    }

    /**
     * Checks the form in a fixed order and returns null at the first failure after one toast; in
     * order: photo, number, ID format, name, phone, domicile, residence, location, then disposal
     * fields.
     */
    private PersonCollectInfo buildPersonCollectInfo() {
        String cardNumber = cardNumberView.getText();
        String name = nameView.getText();
        String phone = phoneView.getText();
        String collResidence = currentResidenceView.getText();
        String remark = remarkView.getText();
        String transferTo = transferToView.getText();
        String personInfo = personInfoView.getText();
        String disposeRemark = disposeRemarkView.getText();
        // An empty path fails, and so does a path whose file has been removed from disk since the
        // photo was taken.
        if (TextUtils.isEmpty(cardPhotoPath) || !new File(cardPhotoPath).exists()) {
            showToast(R.string.card_photo_empty_tip);
            return null;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showToast(R.string.card_number_tip);
            return null;
        }
        // The ID-number format is enforced only for certificate type "1"; other types need just a
        // non-empty number.
        if (certificateType.equals("1") && !PhoneUtils.isIdCardNumber(cardNumber)) {
            showToast(R.string.card_number_error_tip);
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.be_collect_person_name);
            return null;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_hint);
            return null;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showToast(R.string.phone_error_tip);
            return null;
        }
        if (TextUtils.isEmpty(nativePlace)) {
            showToast(R.string.residence_tip);
            return null;
        }
        if (TextUtils.isEmpty(collResidence)) {
            showToast(R.string.be_collect_person_residence_hint);
            return null;
        }
        // Either coordinate being zero counts as no location, as does an empty address.
        if ((latitude == 0 || longitude == 0) || TextUtils.isEmpty(address)) {
            showToast(R.string.collect_address_empty_tip);
            return null;
        }
        // Only disposal code 2 requires the transfer target and person info; code 1 submits them
        // as read from the hidden rows.
        if (disposeType == 2) {
            if (TextUtils.isEmpty(transferTo)) {
                showToast(R.string.transfer_to_tip);
                return null;
            }
            if (TextUtils.isEmpty(personInfo)) {
                showToast(R.string.capture_person_info_tip);
                return null;
            }
        }
        Gson gson = new Gson();
        PersonCollectInfo info = new PersonCollectInfo();
        info.setCertificate_type(certificateType);
        info.setCertificate_num(cardNumber);
        info.setReal_name(name);
        info.setSex(sex);
        info.setTelephone(phone);
        info.setNative_place(nativePlace);
        info.setResident(collResidence);
        info.setCreated_time(DensityUtils.getCurrentTime(this));
        info.setRemark(remark);
        // Source type is 1 in task mode and 0 standalone; the sub-task id comes from the
        // overridable getter.
        info.setSourceType(isTaskMode() ? 1 : 0);
        info.setSubTaskId(getSubTaskId());
        // The coordinates pass through MapUtils.createLatLng before being serialized with the
        // address into one JSON string.
        LatLng latLng = MapUtils.createLatLng(latitude, longitude);
        info.setColl_address(gson.toJson(new AddressInfo(latLng.latitude, latLng.longitude, address)));
        info.setDisposeResultJson(gson.toJson(new DisposeResultInfo(disposeType, transferTo, personInfo, disposeRemark)));
        List<GoodsInfo> goodsInfos = new ArrayList<>();
        // Goods are read from each child row in display order; with no rows the JSON is an empty
        // array.
        List<View> items = goodsView.getAllFormChild();
        for (View v : items) {
            goodsInfos.add(((GoodsItemView) v).getGoodsInfo());
        }
        info.setGoodsListJson(gson.toJson(goodsInfos));
        info.setCardPhotoPath(cardPhotoPath);
        // File paths are comma-separated with the card photo last: grid paths "a.jpg,b.jpg" give
        // "a.jpg,b.jpg,card.jpg".
        String filePaths = gridImageView.getFilePaths();
        if (!TextUtils.isEmpty(filePaths)) {
            filePaths += ",";
        }
        info.setFilePaths((filePaths + cardPhotoPath));
        return info;
    }

    final void takePhoto() {
        // The current time in milliseconds keeps each photo's file name distinct; the photo screen
        // receives the target path in the "filePath" extra.
        String imageFilePath = ApiUrls.buildImagePath("person_" + System.currentTimeMillis() + ".jpg");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity").withString("filePath", imageFilePath).navigation(this, requestCodePhoto);
    }

    /**
     * Restores the constructor defaults and the rows' initial texts, removes goods rows and clears
     * the image grid; loaded constants are kept.
     */
    private void resetForm() {
        cardPhotoPath = "";
        certificateType = "1";
        sex = 0;
        nativePlace = "";
        disposeType = 1;
        address = "";
        latitude = 0;
        longitude = 0;
        cardPhotoView.setImageResource(R.drawable.ic_take_person_photo);
        cardTypeView.setText(getString(R.string.id));
        cardNumberView.setText("");
        nameView.setText("");
        sexView.setText(getString(R.string.sex_man));
        phoneView.setText("");
        residenceView.setText(getString(R.string.residence_tip));
        currentResidenceView.setText("");
        collectAddressView.setText("");
        remarkView.setText("");
        personDisposeView.setText(getString(R.string.person_deal_pass));
        transferToView.setContent("", true);
        personInfoView.setContent("", true);
        disposeRemarkView.setText("");
        goodsView.removeAllFormChild();
        gridImageView.clearItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_collect);
        contentLayout = findViewById(R.id.layout_content);
        cardPhotoView = findViewById(R.id.iv_card_photo);
        cardTypeView = findViewById(R.id.linear_card_type);
        cardNumberView = findViewById(R.id.linear_card_number);
        nameView = findViewById(R.id.linear_name);
        sexView = findViewById(R.id.linear_sex);
        phoneView = findViewById(R.id.linear_phone);
        residenceView = findViewById(R.id.linear_residence);
        currentResidenceView = findViewById(R.id.linear_current_residence);
        collectAddressView = findViewById(R.id.linear_collect_address);
        remarkView = findViewById(R.id.linear_remark);
        goodsView = findViewById(R.id.linear_goods);
        personDisposeView = findViewById(R.id.linear_person_dispose);
        transferToView = findViewById(R.id.linear_transfer_to);
        personInfoView = findViewById(R.id.linear_person_info);
        disposeRemarkView = findViewById(R.id.linear_dispose_remark);
        gridImageView = findViewById(R.id.mGridImageView);
        // The phone row gets a numeric keyboard.
        phoneView.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardPhotoView.setOnClickListener(this);
        findViewById(R.id.tv_cache).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        cardTypeView.setLinearClickListener(this);
        sexView.setLinearClickListener(this);
        phoneView.setLinearClickListener(this);
        residenceView.setLinearClickListener(this);
        collectAddressView.setLinearClickListener(this);
        goodsView.setLinearClickListener(this);
        personDisposeView.setLinearClickListener(this);
        gridImageView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public final void onAddItemClick() {
                // Marks the grid as the photo's destination before opening the camera screen.
                photoTarget = 1;
                takePhoto();
            }
        });

        // In task mode the menu is rebuilt so onPrepareOptionsMenu can hide its entry, and the
        // cache button and its tip are hidden.
        if (isTaskMode()) {
            invalidateOptionsMenu();
            findViewById(R.id.tv_cache).setVisibility(View.GONE);
            findViewById(R.id.tv_cache_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_card_photo) {
            // The card photo is marked as the destination before the photo screen opens, so the
            // result lands in the right place.
            photoTarget = 0;
            takePhoto();
        } else if (viewId == R.id.tv_cache) {
            PersonCollectInfo info = buildPersonCollectInfo();
            if (info != null) {
                CollectRecordBuilder builder = new CollectRecordBuilder(this);
                CollectRecordBean recordBean = builder.buildPersonCollectRecord(info);
                if (recordBean != null) {
                    // A cached record with the same file paths counts as a duplicate; the save is
                    // skipped and the form is kept.
                    CollectRecordBean existResult = daoHelper.queryRecord(recordBean.getFilepaths());
                    if (existResult != null) {
                        showToast(R.string.collect_record_existed);
                        return;
                    }
                    recordBean.setRecordRole(CollectRecordBean.RecordRole.CACHE - 1);
                    daoHelper.saveRecord(recordBean);
                    showToast(R.string.cache_success);
                    // The form is cleared only after the record has been saved.
                    resetForm();
                }
            }
        } else if (viewId == R.id.tv_upload) {
            PersonCollectInfo info = buildPersonCollectInfo();
            CollectRecordBuilder builder = new CollectRecordBuilder(this);
            CollectRecordBean recordBean = builder.buildPersonCollectRecord(info);
            // uploadRecord from the base class receives whatever the builder produced from the
            // validated info.
            uploadRecord(recordBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or with no intent, are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == requestCodePhoto) {
                    if (data.getData() != null) {
                        if (photoTarget == 0) {
                            // The photo's path comes from the returned URI; photoTarget 0 sets the
                            // card photo and shows it cropped in the preview.
                            cardPhotoPath = data.getData().getPath();
                            GlideHelper.with(PersonCollectActivity.this).load(cardPhotoPath).centerCrop().into(cardPhotoView);
                        } else if (photoTarget == 1) {
                            String path = data.getData().getPath();
                            ThumbInfo thumbInfo = new ThumbInfo(path);
                            gridImageView.addItem(thumbInfo);
                        }
                    }
                } else if (requestCode == requestCodeGoodsAdd) {
                    GoodsInfo goodsInfo = data.getParcelableExtra("goods_info");
                    // Each goods row looks up its own index when edit is tapped, so rows removed
                    // earlier do not leave it pointing at the wrong item.
                    GoodsItemView goodsItemView = new GoodsItemView(this, false) {
                        @Override
                        public final void onEdit() {
                            int index = goodsView.indexOfFormChild(this);
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/car/AddGoodsActivity")
                                    .withInt("index", index)
                                    .withParcelable("goodsInfo", this.getGoodsInfo())
                                    .navigation(PersonCollectActivity.this, requestCodeGoodsEdit);
                        }

                        @Override
                        public final void onDelete() {
                            // Deleting only removes the row; the list is read again from the rows
                            // when the record is built.
                            goodsView.removeFormChild(this);
                        }
                    };
                    goodsItemView.setGoodsInfo(goodsInfo);
                    goodsView.addFormChild(goodsItemView);
                } else if (requestCode == requestCodeGoodsEdit) {
                    GoodsInfo goodsInfo = data.getParcelableExtra("goods_info");
                    // The edit result must carry the "index" extra back, since it selects which
                    // row is updated; the default is -1.
                    int index = data.getIntExtra("index", -1);
                    GoodsItemView goodsItemView = (GoodsItemView) goodsView.getFormChildAt(index);
                    goodsItemView.setGoodsInfo(goodsInfo);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The record menu is shown only outside task mode.
        menu.findItem(R.id.menu_collect).setVisible(!isTaskMode());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_collect) {
            String[] titles = new String[]{getString(R.string.collect_record), getString(R.string.cache_record)};
            new StringMenuPopup(PersonCollectActivity.this, Arrays.asList(titles), new StringMenuPopup.OnItemSelectListener() {
                @Override
                public final void onItemSelected(int index) {
                    // Position 0 opens the collected-record list and position 1 opens the cache
                    // screen for this collect type.
                    switch (index) {
                        case 0:
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/person/PersonCollectListActivity").navigation();
                            break;
                        case 1:
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/upload/CacheActivity").withInt("collectType", 7).navigation();
                            break;
                    }
                }
            }).show(toolbar);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper is created and started on every resume, so the location is re-acquired each
        // time the screen returns. The previous helper is stopped first.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locationHelper = new LocationHelper(this);
        locationHelper.listener = new LocationHelper.LocationCallback() {
            @Override
            public final void onLocated(BDLocation bdLocation, double lat, double lng, String addr) {
                // Both coordinates at zero is treated as a failed fix: the row shows a failure tip
                // and the stored location stays unchanged.
                if (lat == 0 && lng == 0) {
                    collectAddressView.setText(getString(R.string.location_fail_tip));
                } else {
                    latitude = lat;
                    longitude = lng;
                    address = addr;
                    collectAddressView.setText(addr);
                }
            }
        };
        locationHelper.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the helper ends location updates once the screen is gone.
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        // Text events are handled by the base class.
        handleTextEvent(event);
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // Reacts only when the event reports this screen's record as uploaded, then closes in task
        // mode or clears the form otherwise.
        if (isRecordUploaded(event)) {
            if (isTaskMode()) {
                finish();
            } else {
                resetForm();
            }
        }
    }
}
