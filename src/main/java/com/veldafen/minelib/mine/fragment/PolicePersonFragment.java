/*
 * Shows a police-side user's summary, unread badge and menu entries, and opens other screens by
 * route path. refreshUserInfo builds all of this view state from the cached user info. The
 * summary's format and role label depend on whether a police code is present. When it is absent,
 * they depend on UserRoles.isSpecialSourceUser. initView only binds views and listeners, so
 * nothing is filled until refreshUserInfo is called. The presenter's logout is called each time
 * the fragment resumes or becomes visible.
 */
package com.veldafen.minelib.mine.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.ToolbarFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.LogoutContract;
import com.veldafen.minelib.mine.presenter.LogoutPresenterImpl;

@Route(path = "/mine/PolicePersonFragment")
public class PolicePersonFragment extends ToolbarFragment implements LogoutContract.LogoutView{
    private TextView personInfoText;
    private LinearView personInfoItem;
    private LinearView messageItem;
    private LinearView feedbackItem;
    private LinearView settingItem;
    private TextView exitView;
    private ImageView avatarView;
    private LinearView patrolItem;

    @Override
    public final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_police_person, null);
    }

    @Override
    public final void initView(View v) {
        personInfoText = v.findViewById(R.id.tv_person_info);
        personInfoItem = v.findViewById(R.id.linear_person_info);
        messageItem = v.findViewById(R.id.linear_message);
        patrolItem = v.findViewById(R.id.linear_patrol);
        feedbackItem = v.findViewById(R.id.linear_feedback);
        // The feedback entry is always hidden, though it still gets a listener below.
        feedbackItem.setVisibility(View.GONE);
        settingItem = v.findViewById(R.id.linear_setting);
        exitView = v.findViewById(R.id.tv_exit);
        avatarView = v.findViewById(R.id.iv_avatar);

        // The menu entries report to this fragment's onFormStart by id. The exit view goes through
        // onClick.
        personInfoItem.setLinearClickListener(this);
        messageItem.setLinearClickListener(this);
        patrolItem.setLinearClickListener(this);
        feedbackItem.setLinearClickListener(this);
        settingItem.setLinearClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LogoutPresenterImpl();
    }

    @Override
    public final void refreshUserInfo() {
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            String realName = userInfo.getRealName();
            String policeCode = userInfo.getPoliceCode();
            String police = userInfo.getPolice();

            // Null fields become "" before formatting, so no argument prints as null.
            realName = realName == null ? "" : realName;
            policeCode = policeCode == null ? "" : policeCode;
            police = police == null ? "" : police;

            String formattedInfo = null;
            // This tests the raw getPoliceCode rather than the defaulted copy. TextUtils.isEmpty
            // treats null and "" alike, so both lead to the first format.
            if (TextUtils.isEmpty(userInfo.getPoliceCode())) {
                // Without a police code, the first format takes three arguments, and the role
                // label is picked by isSpecialSourceUser.
                if (UserRoles.isSpecialSourceUser(getActivity())) {
                    formattedInfo = String.format(getString(R.string.police_person_info_format1), "保安管理员", realName, police);
                } else {
                    formattedInfo = String.format(getString(R.string.police_person_info_format1), "超级管理员", realName, police);
                }
            } else {
                // With a police code, the second format takes four arguments, including the code.
                formattedInfo = String.format(getString(R.string.police_person_info_format2), "民警", realName, policeCode, police);
            }
            personInfoText.setText(formattedInfo);
            // Here the badge comes from the cached unread count rather than from a presenter
            // result. It shows only above 0.
            messageItem.showBadge(userInfo.getNoReads() > 0);
        }

        try {
            // There is no visitor check here. The patrol entry depends only on whether the patrol
            // activity class can be loaded.
            Class.forName("com.veldafen.patrollib.patrol.PatrolMileageActivity");
            patrolItem.setVisibility(View.VISIBLE);
        } catch (ClassNotFoundException e) {
            patrolItem.setVisibility(View.GONE);
        }

       avatarView.setImageResource(UserRoles.getUserHeadIcon(getActivity()));
    }

    @Override
    public final void onFormStart(int id) {
        // Here the patrol entry navigates at once and returns, while settings goes through target.
        // Ids that match no entry open nothing.
        String target = null;
        if (id == R.id.linear_person_info) {
            target = "/mine/PoliceProfileActivity";
        } else if (id == R.id.linear_message) {
            target = "/mine/MessageActivity";
        } else if (id == R.id.linear_feedback) {
            target = "/mine/FeedbackActivity";
        } else if (id == R.id.linear_setting) {
            target = "/mine/SettingActivity";
        } else if (id == R.id.linear_patrol) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/patrol/PatrolMileageActivity").navigation();

            return;
        }

        if (target != null) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(target).navigation();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // Exit only opens the login route.
        if (id == R.id.tv_exit) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/LoginActivity").navigation();
        }
    }

    @Override
    public void onResume() {
        // Each resume calls the presenter's logout, with no further work in this method.
        super.onResume();

        ((LogoutContract.LogoutPresenter) mPresenter).logout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Becoming visible repeats the logout call. Becoming hidden does nothing.
        if (isVisibleToUser) {
            ((LogoutContract.LogoutPresenter) mPresenter).logout();
        }
    }
}
