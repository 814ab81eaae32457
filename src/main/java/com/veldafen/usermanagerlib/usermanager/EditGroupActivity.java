/*
 * Screen that creates a custom group or edits an existing one, chosen by whether a UserGroupNode
 * arrived in the launch Intent. initData injects the extras, turns current members into preset
 * tree nodes and fills the name field. onAdapterReady then builds a single user-picker fragment
 * seeded with those presets, and the search box forwards its text to that fragment. On confirm,
 * the name and the fragment's selected ids are checked for emptiness and sent to the presenter as
 * a create or an update, and a successful result closes the screen.
 */
package com.veldafen.usermanagerlib.usermanager;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.UserNode;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.contract.UserEditContract;
import com.veldafen.usermanagerlib.usermanager.fragment.UserGroupFragment;
import com.veldafen.usermanagerlib.usermanager.presenter.GroupEditPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:编辑群组界面
 */

@Route(path = "/usermanager/EditGroupActivity")
public class EditGroupActivity extends BasePagerActivity implements UserEditContract.UserEditView {


    /**
     * Created in onAdapterReady. Search and confirm both go through it, so they depend on that
     * method having run.
     */
    private UserGroupFragment userGroupFragment;

    private List<TreeNode> selectedNodes = new ArrayList<>();

    private LinearView groupNameView;

    @Autowired
    public UserGroupNode mUserGroupNode;

    @Autowired
    public boolean isPolice;


    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new GroupEditPresenter();
    }

    @Override
    public final void initData() {
        // This must come first, because every later step reads mUserGroupNode and isPolice, which
        // stay at their defaults until injected.
        ARouter.getInstance().inject(this);
        if (mUserGroupNode != null) {
            // 将组内已有成员作为预选节点
            List<UserNode> children = mUserGroupNode.getChildren();
            for (int i = 0; i < children.size(); i++) {
                final UserNode node = children.get(i);
                TreeNode treeNode = new TreeNode();
                // The tree id is the user id behind a "0:" prefix, so user 42 becomes "0:42",
                // while setUserId keeps the bare "42".
                treeNode.setId("0:" + node.getUserId());
                treeNode.setUserId(String.valueOf(node.getUserId()));
                selectedNodes.add(treeNode);
            }
        }

        addHeaderView(R.layout.activity_edit_group_header);
        addFooterView(R.layout.activity_edit_group);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        groupNameView = findViewById(R.id.linear_title);
        // A null group means create mode, so only the title changes and the name field stays
        // empty.
        if (mUserGroupNode == null) {
            setToolbarTitleRes(R.string.create_group_label);
        } else {
            setToolbarTitleRes(R.string.edit_group_label);
            groupNameView.setText(mUserGroupNode.getName());
        }
    }

    @Override
    public final void onAdapterReady(FragmentListAdapter adapter) {
        List<Fragment> fragmentList = new ArrayList<>();
        // groupId is an empty string when creating, since there is no group yet.
        userGroupFragment = (UserGroupFragment) ARouter.getInstance()
                .build("/usermanager/UserGroupFragment")
                .withInt("module", 5)
                .withInt("selectMode", 2)
                .withBoolean("isCustomGroup", false)
                .withBoolean("isPolice", isPolice)
                .withString("groupId", mUserGroupNode == null ? "" : mUserGroupNode.getId())
                .navigation();
        // Hands over the list filled in initData, so members already in the group start out
        // selected.
        userGroupFragment.setPresetNodes(selectedNodes);
        fragmentList.add(userGroupFragment);
        adapter.setFragments(fragmentList);
    }

    @Override
    public final void onSearchTextChanged(String s) {
        super.onSearchTextChanged(s);
        userGroupFragment.setKeyword(s);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            DensityUtils.hideSoftInput(groupNameView);
            String name = groupNameView.getText();
            String ids = userGroupFragment.getSelectedIds();
            // The name is checked before the members, so with both empty only the name tip shows.
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.group_name_empty_tip);
                return;
            }
            if (TextUtils.isEmpty(ids)) {
                showToast(R.string.group_users_empty_tip);
                return;
            }
            // Create passes isPolice along, while update passes the existing group id instead and
            // no isPolice flag.
            if (mUserGroupNode == null) {
                ((UserEditContract.UserEditPresenter) presenter).setUserEnabled(name, ids,isPolice);
            } else {
                ((UserEditContract.UserEditPresenter) presenter).updateUser(mUserGroupNode.getId(), name, ids);
            }
        }
    }

    @Override
    public final void showResult(boolean success) {
        if (success) {
            finish();
        }
    }

    @Override
    public final void showProgress(boolean show) {
        if (show) {
            finish();
        }
    }
}
