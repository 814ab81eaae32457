/*
 * Lets the user apply to join more user groups. The groups loaded for the "mass_help" key become a
 * list of role rows the user can toggle, leaving out any group the cached user already holds or is
 * waiting on. Checking the row whose value is "UG_QYGLY" shows a gas station field. Confirming
 * then needs a station picked from a list the presenter fetches the first time it is opened.
 * Confirm builds a RegisterInfo from the checked roles, asks for confirmation in a dialog and
 * passes it to the presenter's register. closePage then writes the chosen groups into the cached
 * UserInfo with status 0 and finishes.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.RegisterContract;
import com.veldafen.minelib.mine.presenter.RegisterPresenter;
import com.veldafen.minelib.mine.view.JoinRoleItemView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/JoinRoleActivity")
public class JoinRoleActivity extends BaseActivity implements RegisterContract.RegisterView {

    public LinearLayout infoLayout;
    public TextView joinTipText;
    public LinearLayout roleLayout;
    public LinearView gasStationView;
    public TextView confirmButton;

    /**
     * Codes of the cached user's groups whose status is not 2, filled in onCreate. showConstants
     * leaves these codes out of the role list.
     */
    private List<String> joinedGroupCodes = new ArrayList<>();

    /**
     * Once showConstants has run, this is the same list object passed to it. The confirm click
     * empties it and refills it with only the checked roles, so closePage sees just those.
     */
    private List<ConstantInfo> selectedGroups = new ArrayList<>();
    /**
     * Stations from the last non-empty showStations call. While this is empty, opening the picker
     * fetches stations instead of showing a dialog.
     */
    private List<GasStationInfo> gasStations = new ArrayList<>();
    /**
     * Code of the station picked in the dialog. Confirm requires it only when "UG_QYGLY" is among
     * the checked roles, and it stays set even if that role is unchecked later.
     */
    public String gasStationCode;

    /**
     * Sets the row's selected state, which is what confirm reads later. The row's tag must already
     * hold its ConstantInfo, and the click listener in showConstants sets it before any check. For
     * the "UG_QYGLY" value, the gas station row is shown when checked and hidden when unchecked.
     */
    private void setRoleChecked(JoinRoleItemView v,boolean checked){
        v.setSelected(checked);
        ConstantInfo currentInfo=(ConstantInfo)v.getTag();
        switch (currentInfo.getCfgValue()){
            case "UG_QYGLY":
                gasStationView.setVisibility(checked?View.VISIBLE:View.GONE);
                break;
        }
    }

    /**
     * Works in two steps. With stations cached, it shows their names in a list dialog and records
     * the chosen code and name. Otherwise it asks the presenter for stations by the user's
     * getPcsCode, and showStations calls back here once they arrive. With no cached user, nothing
     * happens.
     */
    private void showGasStationPicker(){
        if (gasStations != null && gasStations.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (GasStationInfo station : gasStations) {
                names.add(station.getName());
            }
            DialogUtils.showListDialog(this, names, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    gasStationCode = gasStations.get(position).getCode();
                    gasStationView.setText(gasStations.get(position).getName());
                }
            });
            return;
        }
        // 尚无加油站数据时，按派出所编码加载
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            ((RegisterContract.RegisterPresenter) presenter).loadStations(userInfo.getPcsCode());
        }
    }

    /**
     * Checks the given row. setRoleChecked casts the row's tag, so the tag must already be set.
     */
    @Override
    public final void showPicker(JoinRoleItemView v) {
        setRoleChecked(v,true);
    }

    @Override
    public final void onFormStart(int id) {
        // Only the gas station row reacts here; tapping it opens the station picker, or loads the
        // stations first.
        if (id == R.id.linear_gas_station) {
            showGasStationPicker();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()== R.id.tv_confirm){
            StringBuffer sbCode = new StringBuffer();
            StringBuffer sbName = new StringBuffer();
            // Emptying the list here is what limits closePage to the roles checked at this
            // confirm.
            selectedGroups.clear();
            for (int i = 0; i < roleLayout.getChildCount(); i++) {
                JoinRoleItemView roleItem=(JoinRoleItemView) roleLayout.getChildAt(i);
                // Rows never clicked have no tag and are skipped even if selected.
                if (roleItem.isSelected()&&roleItem.getTag()!=null) {
                    ConstantInfo info = (ConstantInfo) roleItem.getTag();
                    sbCode.append(info.getCfgValue()).append(",");
                    sbName.append(info.getCfgText()).append(",");
                    selectedGroups.add(info);
                }
            }
            if (sbCode.length() == 0) {
                showToast(R.string.join_role_empty_tip);
                return;
            }
            // Drops the trailing comma, so checked values A and B give "A,B".
            StringBuffer codeBuffer = sbCode.deleteCharAt(sbCode.length() - 1);
            StringBuffer nameBuffer = sbName.deleteCharAt(sbName.length() - 1);
            final RegisterInfo info = new RegisterInfo();
            // This is a substring test on the joined codes, so a station is required whenever any
            // checked value contains "UG_QYGLY".
            if (codeBuffer.toString().contains("UG_QYGLY")) {
                if (TextUtils.isEmpty(gasStationCode)) {
                    showToast(R.string.gas_station_hint);
                    return;
                }
                info.setGasStationCode(gasStationCode);
            }
            info.setUserGroups(codeBuffer.toString());
            // The format string receives the comma-joined names of the checked roles.
            String content = String.format(getString(R.string.join_confirm_format), nameBuffer.toString());
            PromptDialog dialog = new PromptDialog(JoinRoleActivity.this)
                    .setMessageText(content);
            // register runs only from this positive callback.
            dialog.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public void onPositive() {
                    ((RegisterContract.RegisterPresenter) presenter).register(info);
                }
            };
            dialog.show();
        }
    }

    @Override
    public final void showConstants(String key, List<ConstantInfo> list) {
        // A null or empty result leaves the current rows untouched.
        if (list == null||list.size()==0) {
            return;
        }
        switch (key) {
            case "mass_help":
                selectedGroups = list;
                if (selectedGroups != null) {
                    roleLayout.removeAllViews();
                    for (final ConstantInfo info : selectedGroups) {
                        // Groups the user already holds or is waiting on are not offered again.
                        if (joinedGroupCodes.contains(info.getCfgValue())) {
                            continue;
                        }
                        JoinRoleItemView view = new JoinRoleItemView(this, info.getCfgText());
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is set on every click, before either branch, so
                                // setRoleChecked and confirm can read it. A checked row is
                                // unchecked here directly. An unchecked row is passed to the
                                // presenter's selectConstant instead of being checked here.
                                v.setTag(info);
                                if(v.isSelected()){
                                    setRoleChecked((JoinRoleItemView)v,false);
                                }else{
                                    ((RegisterContract.RegisterPresenter) presenter).selectConstant((JoinRoleItemView)v, info);
                                }
                            }
                        });
                        roleLayout.addView(view);
                    }
                }
                break;
        }
    }

    @Override
    public final void showStations(List<GasStationInfo> gasStations) {
        // A null or empty result keeps any cached stations and shows no picker.
        if(gasStations==null||gasStations.size()==0){
            return;
        }
        this.gasStations.clear();
        this.gasStations.addAll(gasStations);
        // The cache is now non-empty, so this call opens the dialog instead of loading again.
        showGasStationPicker();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new RegisterPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_helper);
        infoLayout = (LinearLayout) findViewById(R.id.layout_info);
        joinTipText = (TextView) findViewById(R.id.tv_join_tip);
        roleLayout = (LinearLayout) findViewById(R.id.layout_role);
        gasStationView = (LinearView) findViewById(R.id.linear_gas_station);
        gasStationView.setLinearClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        StringBuffer joinedBuffer = new StringBuffer();
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            List<UserGroup> groupsList = userInfo.getUserGroups();
            for (UserGroup group : groupsList) {
                // Status 2 groups are ignored. Every other group counts as joined, and status 0
                // groups are also named in the tip. For example, X (status 0), Y (status 1) and Z
                // (status 2) give joined codes X and Y and a tip that names only X.
                if (group.getStatus() != 2) {
                    joinedGroupCodes.add(group.getCode());
                    if (group.getStatus() == 0) {
                        joinedBuffer.append(group.getGroupName()).append("、");
                    }
                }
            }
        }
        if (joinedBuffer.length() > 0) {
            // Removes the last "、" separator.
            StringBuffer nameBuffer = joinedBuffer.deleteCharAt(joinedBuffer.length() - 1);
            joinTipText.setText(getString(R.string.join_role_tip_checking, nameBuffer.toString()));
        } else {
            joinTipText.setText(R.string.join_role_tip_normal);
        }
        ((RegisterContract.RegisterPresenter) presenter).loadConstants("mass_help");
    }

    /**
     * Marks each role from the last confirm as status 0 in the cached user. A group with the same
     * code is updated in place, and any other role is appended as a new group. The user is saved
     * before the page finishes; with no cached user, the page just finishes.
     */
    @Override
    public final void closePage() {
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            //更新UserGroup信息
            List<UserGroup> userGroups = userInfo.getUserGroups();
            List<String> groupCodes = new ArrayList<>();
            for (UserGroup group : userGroups) {
                groupCodes.add(group.getCode());
            }
            for (ConstantInfo info : selectedGroups) {
                if (groupCodes.contains(info.getCfgValue())) {
                    for (UserGroup group : userGroups) {
                        if (group.getCode().equals(info.getCfgValue())) {
                            group.setStatus(0);
                        }
                    }
                } else {
                    UserGroup userGroup = new UserGroup();
                    userGroup.setCode(info.getCfgValue());
                    userGroup.setGroupName(info.getCfgText());
                    userGroup.setStatus(0);
                    userGroups.add(userGroup);
                }
            }
            userInfo.setUserGroups(userGroups);
            ImageLoader.saveUserInfo(userInfo);
        }
        finish();
    }
}
