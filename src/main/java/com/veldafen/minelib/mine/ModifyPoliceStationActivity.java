/*
 * Lets the user change their region and police station, and also a gas station when they belong to
 * one user group, through three dependent picker rows and a submit button. A tap on a row in
 * onFormStart either reopens a list already loaded or asks the presenter to load it. The presenter
 * answers through showConstants, showPoliceStations or showGasStations, which store the list and
 * open the picker. Picks go in the order region, police station, gas station, and choosing a
 * higher level clears the levels below it, so codes from an earlier pick are not kept. onSubmit,
 * the contract callback, copies the chosen names and codes into the stored user info and closes
 * the screen.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.StationContract;
import com.veldafen.minelib.mine.presenter.PoliceStationPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/ModifyPoliceStationActivity")
public class ModifyPoliceStationActivity extends BaseActivity implements StationContract.StationView {

    /**
     * The three picker rows; this activity is their click listener, so taps arrive in onFormStart.
     */
    private LinearView regionView, policeStationView, gasStationView;

    /**
     * Picker lists; null means not loaded yet. The police and gas lists are set back to null
     * whenever the level above changes, so the next tap reloads them for the new parent.
     */
    private List<ConstantInfo> regionList, policeStationList, gasStationList;
    /**
     * Decides whether the gas row is shown, whether a gas station is required on submit and
     * whether the matching group is updated in onSubmit.
     */
    private boolean hasGasStationRole = false;

    /**
     * Codes of the current picks; null before any pick and reset to empty when a higher level
     * changes. areaCode filters the police station tree, and policeStationCode is sent when gas
     * stations are loaded.
     */
    private String areaCode, policeStationCode, gasStationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_police_station);

        regionView = findViewById(R.id.linear_region);
        policeStationView = findViewById(R.id.linear_police_station);
        gasStationView = findViewById(R.id.linear_gas_station);
        regionView.setLinearClickListener(this);
        policeStationView.setLinearClickListener(this);
        gasStationView.setLinearClickListener(this);

        findViewById(R.id.tv_modify).setOnClickListener(this);

        // If the user info or its group list is null, the flag stays false and the gas row keeps
        // its layout visibility; the loop stops at the first matching group.
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null && userInfo.getUserGroups() != null) {
            // Members of this user group also have to pick a gas station
            for (UserGroup group : userInfo.getUserGroups()) {
                if (group.getCode().equals("UG_QYGLY")) {
                    hasGasStationRole = true;
                    gasStationView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new PoliceStationPresenter();
    }

    /**
     * Each row shows its dialog from the list it already has, and only loads when that list is
     * null or empty; the loaded data comes back later through the matching show method.
     */
    @Override
    public void onFormStart(int id) {
        if (id == R.id.linear_region) {
            if (regionList != null && regionList.size() > 0) {
                showRegionDialog();
            } else {
                ((StationContract.StationPresenter) presenter).loadConstants("area_code");
            }
        } else if (id == R.id.linear_police_station) {
            // Police stations are filtered by areaCode, so a region must be picked first.
            if (TextUtils.isEmpty(areaCode)) {
                showMessageRes(R.string.region_hint);
                return;
            }
            if (policeStationList != null && policeStationList.size() > 0) {
                showPoliceStationDialog();
            } else {
                ((StationContract.StationPresenter) presenter).loadPoliceStations();
            }
        } else if (id == R.id.linear_gas_station) {
            if (TextUtils.isEmpty(areaCode)) {
                showMessageRes(R.string.region_hint);
                return;
            }

            // Gas stations are loaded for one police station, so both earlier levels must be set.
            if (TextUtils.isEmpty(policeStationCode)) {
                showMessageRes(R.string.police_station_hint);
                return;
            }

            if (gasStationList != null && gasStationList.size() > 0) {
                showGasStationDialog();
            } else {
                ((StationContract.StationPresenter) presenter).loadGasStations(policeStationCode);
            }
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The checks follow the picking order, and the gas station is required only for users with
        // the gas station role; for other users gasStationCode goes to the presenter as is.
        if (v.getId() == R.id.tv_modify) {
            if (TextUtils.isEmpty(areaCode)) {
                showMessageRes(R.string.region_hint);
                return;
            }
            if (TextUtils.isEmpty(policeStationCode)) {
                showMessageRes(R.string.police_station_hint);
                return;
            }
            if (hasGasStationRole) {
                if (TextUtils.isEmpty(gasStationCode)) {
                    showMessageRes(R.string.gas_station_hint);
                    return;
                }
            }

            ((StationContract.StationPresenter) presenter).modifyPoliceStation(policeStationCode, gasStationCode);
        }
    }

    private void showRegionDialog() {
        DialogUtils.showConstantListDialog(this, getString(R.string.region_dialog_title), regionList, new OptionDialog.ListDialogListener() {
            @Override
            public void onItemSelected(int which) {
                // The item's value becomes the code and its text becomes the row label.
                areaCode = regionList.get(which).getCfgValue();
                regionView.setText(regionList.get(which).getCfgText());

                // A new region invalidates both lower levels: their lists are dropped so the next
                // tap reloads them, and their codes are emptied so submit rejects them until they
                // are picked again.
                policeStationList = null;
                policeStationCode = "";
                policeStationView.setText(getString(R.string.police_station_hint));

                gasStationList = null;
                gasStationCode = "";
                // Users without the role get an empty hint on the gas row.
                gasStationView.setHint(hasGasStationRole ? getString(R.string.gas_station_hint) : "", true);
            }
        });
    }

    private void showPoliceStationDialog() {
        // An empty list opens no dialog; the next tap on the row then calls the presenter again
        // because the list is empty.
        if (policeStationList == null || policeStationList.size() <= 0) return;
        DialogUtils.showConstantListDialog(this, getString(R.string.police_station_dialog_title), policeStationList, new OptionDialog.ListDialogListener() {
            @Override
            public void onItemSelected(int which) {
                policeStationCode = policeStationList.get(which).getCfgValue();
                policeStationView.setText(policeStationList.get(which).getCfgText());

                // A new police station only invalidates the gas station level; the region stays.
                gasStationList = null;
                gasStationCode = "";
                gasStationView.setHint(hasGasStationRole ? getString(R.string.gas_station_hint) : "", true);
            }
        });
    }

    private void showGasStationDialog() {
        if (gasStationList == null || gasStationList.size() <= 0) return;
        DialogUtils.showConstantListDialog(this, getString(R.string.gas_station_dialog_title), gasStationList, new OptionDialog.ListDialogListener() {
            @Override
            public void onItemSelected(int which) {
                gasStationCode = gasStationList.get(which).getCfgValue();
                gasStationView.setText(gasStationList.get(which).getCfgText());
            }
        });
    }

    @Override
    public void showConstants(List<ConstantInfo> constants) {
        // The region list is kept, so later taps reopen it without loading again.
        regionList = constants;
        showRegionDialog();
    }

    @Override
    public void showPoliceStations(List<PoliceStationInfo> constants) {
        // A null or empty response leaves the previous list in place and opens no dialog.
        if (constants == null || constants.size() <= 0) return;
        policeStationList = new ArrayList<>();
        for (PoliceStationInfo info : constants) {
            // Only the first entry whose key equals areaCode is used, and its children become the
            // picker items, with the child value as text and the child key as code. Example: for
            // areaCode "A1", entry A1 with two children gives two items; if no entry matches, the
            // list stays empty and no dialog appears.
            if (info.getKey().equals(areaCode) && info.getChildren() != null && info.getChildren().size() > 0) {
                for (PoliceStationInfo child : info.getChildren()) {
                    ConstantInfo police = new ConstantInfo();
                    police.setCfgText(child.getValue());
                    police.setCfgValue(child.getKey());
                    policeStationList.add(police);
                }
                break;
            }
        }
        showPoliceStationDialog();
    }

    @Override
    public void showGasStations(List<GasStationInfo> constants) {
        if (constants == null || constants.size() <= 0) return;
        gasStationList = new ArrayList<>();
        // Each gas station becomes one picker item, with its name as text and its code as value.
        for (GasStationInfo info : constants) {
            ConstantInfo gas = new ConstantInfo();
            gas.setCfgText(info.getName());
            gas.setCfgValue(info.getCode());
            gasStationList.add(gas);
        }
        showGasStationDialog();
    }

    @Override
    public void onSubmit() {
        // The saved names are the rows' displayed texts, and the codes are the stored picks.
        UserInfo userInfo = ImageLoader.getUserInfo();
        userInfo.setArea(regionView.getText());
        userInfo.setAreaCode(areaCode);
        userInfo.setPolice(policeStationView.getText());
        userInfo.setPoliceCode(policeStationCode);
        if (hasGasStationRole) {
            // Only the first group with that code gets the gas station name and code.
            for (UserGroup group : userInfo.getUserGroups()) {
                if (group.getCode().equals("UG_QYGLY")) {
                    group.setGasStationName(gasStationView.getText());
                    group.setGasStationCode(gasStationCode);
                    break;
                }
            }
        }

        // The changes go back to storage; PoliceProfileActivity reads the police name from the
        // same user info on resume.
        ImageLoader.saveUserInfo(userInfo);
        showMessageRes(R.string.modify_success);
        finish();
    }
}
