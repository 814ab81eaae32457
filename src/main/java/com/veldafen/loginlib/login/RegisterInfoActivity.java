/*
 * Personal-information registration step. It shows name, sex and card from the routed RegisterInfo
 * and lets the user pick a region, a police station within it, and a gas station when the UG_QYGLY
 * group is present, plus an optional referee phone. The three pickers are chained: a list is
 * fetched through StationInfoPresenter only when it is empty, its on*Loaded callback fills it and
 * opens the dialog, and choosing a parent clears the lists and picks below it. On Next, the
 * choices are validated and copied into mRegisterInfo. mFrom 2 and 4 upload a record using account
 * info from ImageLoader, and any other value routes on to RegisterActivity.
 */
package com.veldafen.loginlib.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.PhoneUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.components.inject.LoginDagger;
import com.veldafen.loginlib.login.contract.StationInfoContract;
import com.veldafen.loginlib.login.presenter.StationInfoPresenterImpl;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 注册个人信息页面
 */
@Route(path = "/login/RegisterInfoActivity")
public class RegisterInfoActivity extends BaseUploadActivity implements StationInfoContract.StationInfoView {

    /**
     * 0 when the route gives none. Values 2 and 4 upload from this screen; 4 also shows and
     * requires the password fields. Any value other than 1 prefills from ImageLoader's user info.
     */
    @Autowired
    public int mFrom;
    @Autowired
    public RegisterInfo mRegisterInfo;
    private LinearView nameView, sexView, landlordCardView, refereeView;
    public LinearView regionView;
    public LinearView policeStationView;
    public LinearView gasStationView;
    public LinearLayout pwdInfoLayout;
    public LinearView pwdView, confirmPwdView;

    /**
     * Current picks, each holding a display text and the value written into mRegisterInfo. Null
     * means nothing is chosen, and onClick refuses Next until the required picks are set.
     */
    private ConstantInfo selectedRegion, selectedPoliceStation, selectedGasStation;
    /**
     * Option lists cached between dialog openings. The region list is only replaced by a newly
     * loaded list. The police and gas lists are set to null when a parent changes, so onFormStart
     * fetches them again.
     */
    private List<ConstantInfo> regionList = new ArrayList<>();
    private List<ConstantInfo> policeStationList = new ArrayList<>();
    private List<ConstantInfo> gasStationList = new ArrayList<>();
    /**
     * True when the info's user groups include UG_QYGLY. It shows the gas-station row and makes a
     * gas station mandatory.
     */
    boolean needGasStation = false;

    @Override
    public final BasePresenter createPresenter() {
        return new StationInfoPresenterImpl();
    }

    @Override
    public final boolean canGoBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Finds the first problem in this order: region, police station, gas station (only when
        // needed), and a referee that is non-empty but not a phone number. Each of these falls
        // through to the single toast at the end.
        if (view.getId() == R.id.tv_next) {
            int tipId = 0;
            if (null == selectedRegion) {
                tipId = R.string.region_hint;
            } else if (null == selectedPoliceStation) {
                tipId = R.string.police_station_hint;
            } else if (needGasStation && null == selectedGasStation) {
                tipId = R.string.gas_station_hint;
            } else {
                String referee = refereeView.getText();
                if (!TextUtils.isEmpty(referee) && !PhoneUtils.isPhoneNumber(referee)) {
                    tipId = R.string.referee_phone_error;
                } else {
                    // For mFrom 4 the password checks show their toast and return directly.
                    // Passing all of them stores the password.
                    if (mFrom == 4) {
                        String password = pwdView.getText();
                        String confirmPassword = confirmPwdView.getText();
                        if (TextUtils.isEmpty(password)) {
                            tipId = R.string.confirm_password_hint;
                            showToast(tipId);
                            return;
                        }

                        if (!PhoneUtils.isValidPassword(password)) {
                            tipId = R.string.password_error_tip;
                            showToast(tipId);
                            return;
                        }

                        if (!password.equals(confirmPassword)) {
                            tipId = R.string.password_difference;
                            showToast(tipId);
                            return;
                        }
                        mRegisterInfo.setPwd(password);
                    }
                    // An empty referee is stored as it is, because the check above rejects only a
                    // non-empty invalid one.
                    mRegisterInfo.setReferrer(referee);
                    mRegisterInfo.setArea(selectedRegion.getCfgValue());
                    mRegisterInfo.setPolice(selectedPoliceStation.getCfgValue());
                    if (needGasStation) {
                        mRegisterInfo.setGasStationCode(selectedGasStation.getCfgValue());
                    }
                    // mFrom 2 takes both the phone and the password from the account's username
                    // and password. If ImageLoader returns no account info, no upload starts.
                    if (mFrom == 2) {
                        AccountInfo accountInfo = ImageLoader.getAccountInfo();
                        if(null!=accountInfo){
                            mRegisterInfo.setTelephone(accountInfo.getUsername());
                            mRegisterInfo.setPwd(accountInfo.getPassword());
                            //本地存放信息
                            CollectRecordBean collectRecordBean = daoHelper.queryRecord(mRegisterInfo.getIdcards());
                            // Lookup is keyed by the info's getIdcards value. An existing record
                            // is updated in place instead of a second one being added.
                            if (null == collectRecordBean) {
                                //新建一条采集任务
                                collectRecordBean = new CollectRecordBuilder(this).buildRegisterRecord(mRegisterInfo, 2);
                            } else {
                                //回退修改信息时,重置审核状态
                                collectRecordBean.setUploadReportState(6);
                                //补充保存信息为最新状态
                                String attachData = gson.toJson(mRegisterInfo);
                                collectRecordBean.setAttachData(attachData);
                            }
                            //开始上传
                            uploadRecord(collectRecordBean);
                        }
                    } else if(mFrom==4){
                        // mFrom 4 keeps the password entered on this screen and takes only the
                        // phone from the account. Its new record is still built with type 2.
                        AccountInfo accountInfo = ImageLoader.getAccountInfo();
                        if(null!=accountInfo){
                            mRegisterInfo.setTelephone(accountInfo.getPhone());
                            //本地存放信息
                            CollectRecordBean collectRecordBean = daoHelper.queryRecord(mRegisterInfo.getIdcards());
                            if (null == collectRecordBean) {
                                //新建一条采集任务
                                collectRecordBean = new CollectRecordBuilder(this).buildRegisterRecord(mRegisterInfo, 2);
                            } else {
                                //回退修改信息时,重置审核状态
                                collectRecordBean.setUploadReportState(6);
                                //补充保存信息为最新状态
                                String attachData = gson.toJson(mRegisterInfo);
                                collectRecordBean.setAttachData(attachData);
                            }
                            //开始上传
                            uploadRecord(collectRecordBean);
                        }

                    } else{
                        // Any other mFrom, including 1 and the default 0, passes the filled info
                        // and the same mFrom to RegisterActivity, which collects phone, code and
                        // password and uploads there.
                        ARouter.getInstance().build("/login/RegisterActivity")
                                .withParcelable("mRegisterInfo", mRegisterInfo)
                                .withInt("mFrom", mFrom)
                                .navigation();
                    }
                    // Returning here skips the shared toast, because tipId is still 0 on this
                    // path.
                    return;
                }
            }
            // Reached only when one of the first four checks set tipId.
            showToast(tipId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);

        LoginDagger.getDaggerComponent().inject(this);
        ARouter.getInstance().inject(this);
        setToolbarTitle(getString(R.string.person_info_label));

        findViewById(R.id.tv_next).setOnClickListener(this);
        nameView = (LinearView) findViewById(R.id.linear_name);
        sexView = (LinearView) findViewById(R.id.linear_sex);
        landlordCardView = (LinearView) findViewById(R.id.linear_landlord_card);
        refereeView = (LinearView) findViewById(R.id.linear_referee);
        // 2 equals Android's InputType.TYPE_CLASS_NUMBER.
        refereeView.setInputType(2);
        regionView = (LinearView) findViewById(R.id.linear_region);
        policeStationView = (LinearView) findViewById(R.id.linear_police_station);
        gasStationView = (LinearView) findViewById(R.id.linear_gas_station);

        pwdInfoLayout=(LinearLayout)findViewById(R.id.pwd_info_layout);
        pwdView=(LinearView)findViewById(R.id.linear_pwd);
        confirmPwdView=(LinearView)findViewById(R.id.linear_confirm_pwd);

        // onFormStart branches on these three row ids.
        regionView.setLinearClickListener(this);
        policeStationView.setLinearClickListener(this);
        gasStationView.setLinearClickListener(this);

        if (null != mRegisterInfo) {
            String mUserGroups = mRegisterInfo.getUserGroups();
            if (!TextUtils.isEmpty(mUserGroups)) {
                // Example: groups "X,UG_QYGLY" split into two entries, and the second one sets
                // needGasStation. Matching is exact, so a space after a comma would prevent a
                // match.
                List<String> strList = Arrays.asList(mUserGroups.split(","));
                for (int i = 0; i < strList.size(); i++) {
                    if (strList.get(i).equals("UG_QYGLY")) {
                        needGasStation = true;
                    }
                }
            }
        }

        if (null != mRegisterInfo) {
            nameView.setText(mRegisterInfo.getRealName());
            // Sex "0" shows the man label; any other value shows the woman label.
            sexView.setText(getString(mRegisterInfo.getSex().equals("0") ? R.string.sex_man : R.string.sex_woman));
            landlordCardView.setText(mRegisterInfo.getCard());
        }
        gasStationView.setVisibility(needGasStation ? View.VISIBLE : View.GONE);
        // When mFrom is not 1 and user info exists, the referee is filled and the pickers are
        // prefilled level by level. The region needs both its name and code. The police station is
        // filled only after a region. The gas station comes from the first UG_QYGLY group and only
        // after both. A prefilled child therefore always has its parent.
        UserInfo userInfo = ImageLoader.getUserInfo();
        if(mFrom!=1&&null!=userInfo){
            refereeView.setText(userInfo.getReferrer());
            if(!TextUtils.isEmpty(userInfo.getArea())&&!TextUtils.isEmpty(userInfo.getAreaCode())){
                selectedRegion=new ConstantInfo();
                selectedRegion.setCfgText(userInfo.getArea());
                selectedRegion.setCfgValue(userInfo.getAreaCode());
                regionView.setText(selectedRegion.getCfgText());
                if(!TextUtils.isEmpty(userInfo.getPolice())&&!TextUtils.isEmpty(userInfo.getPcsCode())){
                    selectedPoliceStation=new ConstantInfo();
                    selectedPoliceStation.setCfgText(userInfo.getPolice());
                    selectedPoliceStation.setCfgValue(userInfo.getPcsCode());
                    policeStationView.setText(selectedPoliceStation.getCfgText());
                    if(needGasStation&&null!=userInfo.getUserGroups()){
                        for (UserGroup userGroup : userInfo.getUserGroups()) {
                            if(userGroup.getCode().equals("UG_QYGLY")){
                                selectedGasStation=new ConstantInfo();
                                selectedGasStation.setCfgValue(userGroup.getGasStationCode());
                                selectedGasStation.setCfgText(userGroup.getGasStationName());
                                gasStationView.setText(selectedGasStation.getCfgText());
                                break;
                            }
                        }
                    }
                }
            }

        }
        // The password fields are shown only for mFrom 4, which matches the extra checks in
        // onClick.
        if(mFrom==4){
            pwdInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the activity window.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Picking a region invalidates the police station and gas station below it: their picks are
     * cleared and their rows show hints again.
     */
    private void showRegionDialog() {
        DialogUtils.showConstantListDialog(this, getString(R.string.region_dialog_title), regionList, new OptionDialog.ListDialogListener() {
            @Override
            public void onItemSelected(int position) {
                selectedRegion = regionList.get(position);
                regionView.setText(regionList.get(position).getCfgText());

                // Set to null rather than emptied. onFormStart treats null as "load again".
                policeStationList = null;
                selectedPoliceStation = null;
                policeStationView.setText(getString(R.string.police_station_hint));

                gasStationList = null;
                selectedGasStation = null;
                // The gas row gets an empty hint when no gas station is needed, because onCreate
                // hid the row in that case.
                gasStationView.setHint(needGasStation ? getString(R.string.gas_station_hint) : "", true);
            }
        });
    }

    /**
     * Opens a picker from its cached list when the list is non-empty; otherwise it asks the
     * presenter to load the list, and the loaded callback opens the dialog. Police stations
     * require a region. Gas stations require a region and a police station and are fetched per
     * police-station value. When a requirement is missing, a hint toast is shown instead.
     */
    @Override
    public final void onFormStart(int viewId) {
        if (viewId == R.id.linear_region) {
            if (null != regionList && regionList.size() > 0) {
                showRegionDialog();
            } else {
                ((StationInfoContract.StationInfoPresenter) presenter).loadConstants("area_code");
            }
        } else if (viewId == R.id.linear_police_station) {
            if (null != selectedRegion) {
                if (null != policeStationList && policeStationList.size() > 0) {
                    showPoliceStationDialog();
                } else {
                    ((StationInfoContract.StationInfoPresenter) presenter).loadPoliceStations();
                }
            } else {
                showToast(R.string.region_hint);
            }
        } else if (viewId == R.id.linear_gas_station) {
            if (null != selectedRegion) {
                if (null != selectedPoliceStation) {
                    if (null != gasStationList && gasStationList.size() > 0) {
                        showGasStationDialog();
                    } else {
                        ((StationInfoContract.StationInfoPresenter) presenter).loadGasStations(selectedPoliceStation.getCfgValue());
                    }
                } else {
                    showToast(R.string.police_station_hint);
                }

            } else {
                showToast(R.string.region_hint);
            }
        }
    }

    @Override
    public final void initData() {
    }

    @Subscribe
    public void onEvent(TextEvent textEvent) {
        handleTextEvent(textEvent);
    }

    @Subscribe
    public void onEvent(CollectRecordEvent collectRecordEvent) {
        // Goes to LoginActivity after the upload, unless the activity has been destroyed by then.
        if (isRecordUploaded(collectRecordEvent)) {
            if (!isDestroyed()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
            }
        }
    }

    @Override
    public final void onConstantsLoaded(List<ConstantInfo> constants) {
        hideLoading();
        // A null or empty result keeps the old region list and opens no dialog.
        if (null != constants && constants.size() > 0) {
            regionList = constants;
            showRegionDialog();
        }
    }

    @Override
    public final void onPoliceStationsLoaded(List<PoliceStationInfo> policeStationInfoList) {
        // Keeps only the children of the entry whose key equals the selected region's value,
        // stored as text/value pairs, and stops at the first such entry that has children.
        // Example: with entries keyed A and B and region B selected, only B's children are listed.
        // With no match the list stays empty and no dialog opens.
        if (null != policeStationInfoList && policeStationInfoList.size() > 0) {
            policeStationList = new ArrayList<>();
            for (PoliceStationInfo policeStationInfo : policeStationInfoList) {
                if (policeStationInfo.getKey().equals(selectedRegion.getCfgValue())) {
                    if (null != policeStationInfo.getChildren() && policeStationInfo.getChildren().size() > 0) {
                        for (PoliceStationInfo childInfo : policeStationInfo.getChildren()) {
                            ConstantInfo child = new ConstantInfo();
                            child.setCfgText(childInfo.getValue());
                            child.setCfgValue(childInfo.getKey());
                            policeStationList.add(child);
                        }
                        break;
                    }
                }
            }
            showPoliceStationDialog();
        }
    }

    @Override
    public final void onGasStationsLoaded(List<GasStationInfo> gasStationInfoList) {
        hideLoading();
        if (null != gasStationInfoList && gasStationInfoList.size() > 0) {
            // Keeps every returned station, mapping its name to the text and its code to the
            // value.
            gasStationList = new ArrayList<>();
            for (GasStationInfo gasStationInfo : gasStationInfoList) {
                ConstantInfo gasStation = new ConstantInfo();
                gasStation.setCfgText(gasStationInfo.getName());
                gasStation.setCfgValue(gasStationInfo.getCode());
                gasStationList.add(gasStation);
            }

            showGasStationDialog();
        }
    }

    private void showPoliceStationDialog() {
        // An empty or null list opens no dialog.
        if (null != policeStationList && policeStationList.size() > 0) {
            DialogUtils.showConstantListDialog(this, getString(R.string.police_station_dialog_title), policeStationList, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    // Picking a police station clears the gas-station list and pick, because gas
                    // stations are loaded per police station.
                    selectedPoliceStation = policeStationList.get(position);
                    policeStationView.setText(policeStationList.get(position).getCfgText());

                    gasStationList = null;
                    selectedGasStation = null;
                    gasStationView.setHint(needGasStation ? getString(R.string.gas_station_hint) : "", true);
                }
            });
        }
    }

    private void showGasStationDialog() {
        if (null != gasStationList && gasStationList.size() > 0) {
            DialogUtils.showConstantListDialog(this, getString(R.string.gas_station_dialog_title), gasStationList, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    selectedGasStation = gasStationList.get(position);
                    gasStationView.setText(gasStationList.get(position).getCfgText());
                }
            });
        }
    }
}
