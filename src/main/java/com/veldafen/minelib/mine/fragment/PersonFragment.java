/*
 * Shows the signed-in user's summary, avatar and menu entries on a personal screen, and opens
 * other screens by route path. updateUserInfo builds the summary, avatar and patrol-entry
 * visibility from the cached user info. It runs once when the views are bound and again whenever
 * refreshUserInfo is called. Each time the fragment resumes or becomes visible, it asks the
 * presenter to load person info and save info. The person info result only drives the unread badge
 * on the message entry.
 */
package com.veldafen.minelib.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.PersonInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.ToolbarFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.PersonInfoContract;
import com.veldafen.minelib.mine.presenter.PersonInfoPresenterImpl;

import java.util.List;

@Route(path = "/mine/PersonFragment")
public class PersonFragment extends ToolbarFragment implements PersonInfoContract.PersonInfoView{
    private TextView personInfoText;
    private LinearView personInfoItem;
    private LinearView patrolItem;
    private LinearView messageItem;
    private LinearView feedbackItem;
    private LinearView settingItem;
    private TextView exitButton;
    private ImageView avatarView;

    /**
     * If no user info is cached, the summary text is left as it was, but the patrol entry and
     * avatar are still updated below.
     */
    private void updateUserInfo() {
        UserInfo userInfo = ImageLoader.getUserInfo();
        if (userInfo != null) {
            String realName = userInfo.getRealName();
            String police = userInfo.getPolice();
            String groupNames = "";
            StringBuilder groupText = new StringBuilder();
            List<UserGroup> groups = userInfo.getUserGroups();
            if (groups != null) {
                // Every group name is followed by a separator. For groups A and B the builder
                // holds "A、B、".
                for (UserGroup group : groups) {
                    groupText.append(group.getGroupName()).append("、");
                }

                // The trailing separator is cut off: "A、B、" has 4 characters, and substring(0, 3)
                // gives "A、B". An empty list leaves the builder empty, so groupNames stays "".
                if (groupText.length() > 0) {
                    groupNames = groupText.substring(0, groupText.length() - 1);
                }
            }

            // Null fields become "" so the formatted text never shows the word null.
            realName = realName == null ? "" : realName;
            police = police == null ? "" : police;

            String formattedInfo = String.format(getString(R.string.person_info_format), groupNames, realName, police);
            personInfoText.setText(formattedInfo);
        }

        try {
            // Visitors never see the patrol entry.
            if (UserRoles.isVisitor(getActivity())) {
                patrolItem.setVisibility(View.GONE);
            } else {
                // For other users, the patrol entry is shown only when this activity class can be
                // loaded, that is, when it is packaged in the app. A missing class throws
                // ClassNotFoundException, and the catch hides the entry instead.
                Class.forName("com.veldafen.patrollib.patrol.PatrolMileageActivity");
                patrolItem.setVisibility(View.VISIBLE);
            }
        } catch (ClassNotFoundException e) {
            patrolItem.setVisibility(View.GONE);
        }

        // The avatar is a drawable resource chosen by UserRoles for the current user.
        avatarView.setImageResource(UserRoles.getUserHeadIcon(getActivity()));
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    public final void initView(View v) {
        personInfoText = v.findViewById(R.id.tv_person_info);
        personInfoItem = v.findViewById(R.id.linear_person_info);
        patrolItem = v.findViewById(R.id.linear_patrol);
        messageItem = v.findViewById(R.id.linear_message);
        feedbackItem = v.findViewById(R.id.linear_feedback);
        // The feedback entry is always hidden, though its click listener is still registered
        // below.
        feedbackItem.setVisibility(View.GONE);
        settingItem = v.findViewById(R.id.linear_setting);
        exitButton = v.findViewById(R.id.tv_exit);
        avatarView = v.findViewById(R.id.iv_avatar);

        // The menu entries take this fragment as their LinearView listener, and onFormStart
        // compares their ids. The exit view goes through onClick instead.
        personInfoItem.setLinearClickListener(this);
        patrolItem.setLinearClickListener(this);
        messageItem.setLinearClickListener(this);
        feedbackItem.setLinearClickListener(this);
        settingItem.setLinearClickListener(this);
        exitButton.setOnClickListener(this);

        // Filling the summary here means it shows as soon as the views exist, before any presenter
        // result arrives.
        updateUserInfo();
    }

    @Override
    public final void showPersonInfo(PersonInfo info) {
        if (info != null) {
            // The badge shows when the unread count is above 0 and hides at 0. A null info leaves
            // it unchanged.
            messageItem.showBadge(info.getNoReadMsgCount() > 0);
        }
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PersonInfoPresenterImpl();
    }

    @Override
    public final void refreshUserInfo() {
        // 更新用户信息
        updateUserInfo();
    }

    @Override
    public final void onFormStart(int id) {
        // Maps entry ids to route paths. The setting entry navigates at once and returns, while
        // the others set target and navigate below. An id that matches no entry leaves target
        // null, so nothing opens.
        String target = null;
        if (id == R.id.linear_person_info) {
            target = "/mine/ProfileActivity";
        } else if (id == R.id.linear_patrol) {
            target = "/patrol/PatrolMileageActivity";
        } else if (id == R.id.linear_message) {
            target = "/mine/MessageActivity";
        } else if (id == R.id.linear_feedback) {
            target = "/mine/FeedbackActivity";
        } else if (id == R.id.linear_setting) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/SettingActivity").navigation();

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
        // Exit only opens the login route. Nothing else is cleared in this method.
        if (id == R.id.tv_exit) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/LoginActivity").navigation();
        }
    }

    @Override
    public void onResume() {
        // After the base resume handling, the presenter reloads person info and runs saveInfo, so
        // the badge reflects the latest count each time the screen comes back.
        super.onResume();

        ((PersonInfoContract.PersonInfoPresenter) mPresenter).loadPersonInfo();
        ((PersonInfoContract.PersonInfoPresenter) mPresenter).saveInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Becoming visible triggers the same two presenter calls as onResume. Becoming hidden does
        // nothing.
        if (isVisibleToUser) {
            ((PersonInfoContract.PersonInfoPresenter) mPresenter).loadPersonInfo();
            ((PersonInfoContract.PersonInfoPresenter) mPresenter).saveInfo();
        }
    }
}
