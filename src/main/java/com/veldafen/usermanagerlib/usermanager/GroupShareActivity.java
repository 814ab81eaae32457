/*
 * Screen that shares a custom group with receivers picked on one of two tabs, all receivers or
 * custom groups. Each tab is a user-picker fragment built for this group's id, and both report
 * selection changes to one listener that relabels the select-all button. Search, select-all and
 * confirm act only on the fragment of the visible tab, so a selection made on the other tab is not
 * sent. Confirm passes the group id and that tab's selected ids to the presenter, and a successful
 * result shows a toast and closes the screen.
 */
package com.veldafen.usermanagerlib.usermanager;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.contract.ActivateContract;
import com.veldafen.usermanagerlib.usermanager.fragment.UserGroupFragment;
import com.veldafen.usermanagerlib.usermanager.presenter.GroupSharePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分享群组界面
 */

@Route(path = "/usermanager/GroupShareActivity")
public class GroupShareActivity extends BasePagerActivity implements ActivateContract.ActivateView {

    /**
     * These are tab 0 and tab 1 of the pager, in that order, and every handler maps the current
     * item to one of them.
     */
    private UserGroupFragment allUserFragment;
    private UserGroupFragment customGroupFragment;
    private TextView selectAllView;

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
        return new GroupSharePresenter();
    }

    @Override
    public final String getSearchHint() {
        return getString(R.string.share_receiver_search_hint);
    }

    @Override
    public final void initData() {
        ARouter.getInstance().inject(this);
        addFooterView(R.layout.activity_group_share);
        firstTab.setText(R.string.all_receiver);
        secondTab.setText(R.string.custom_group);
        selectAllView = findViewById(R.id.tv_select_all);
        selectAllView.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public final void onAdapterReady(FragmentListAdapter adapter) {
        List<Fragment> fragmentList = new ArrayList<>();
        // mUserGroupNode must be non-null here, because both tabs take its id as groupId; the two
        // tabs differ only in isCustomGroup.
        allUserFragment = (UserGroupFragment) ARouter.getInstance()
                .build("/usermanager/UserGroupFragment")
                .withInt("module", 7)
                .withInt("selectMode", 3)
                .withBoolean("isCustomGroup", false)
                .withBoolean("isPolice", isPolice)
                .withString("groupId", mUserGroupNode.getId())
                .navigation();
        customGroupFragment = (UserGroupFragment) ARouter.getInstance()
                .build("/usermanager/UserGroupFragment")
                .withInt("module", 7)
                .withInt("selectMode", 3)
                .withBoolean("isCustomGroup", true)
                .withBoolean("isPolice", isPolice)
                .withString("groupId", mUserGroupNode.getId())
                .navigation();

        // One listener serves both tabs, so whichever fragment changes its selection sets the
        // shared button label.
        UserGroupFragment.SelectListener listener = new UserGroupFragment.SelectListener() {
            @Override
            public void onSelectChanged(boolean isSelectAll) {
                updateSelectAllText(isSelectAll);
            }
        };
        allUserFragment.selectListener = listener;
        customGroupFragment.selectListener = listener;

        fragmentList.add(allUserFragment);
        fragmentList.add(customGroupFragment);
        adapter.setFragments(fragmentList);
    }

    @Override
    public final void onSearchTextChanged(String s) {
        super.onSearchTextChanged(s);
        UserGroupFragment fragment = viewPager.getCurrentItem() == 0 ? allUserFragment : customGroupFragment;
        fragment.setKeyword(s);
    }

    public final void updateSelectAllText(boolean isSelectAll) {
        // When all are selected the button offers to unselect all, and otherwise it offers to
        // select all.
        selectAllView.setText(isSelectAll ? R.string.unselected_all : R.string.selected_all);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            // The label is set from the value that toggleSelectAll returns for the visible tab.
            boolean isSelectAll = (viewPager.getCurrentItem() == 0 ? allUserFragment : customGroupFragment).toggleSelectAll();
            updateSelectAllText(isSelectAll);
        } else if (id == R.id.tv_confirm) {
            UserGroupFragment fragment = viewPager.getCurrentItem() == 0 ? allUserFragment : customGroupFragment;
            // Only the visible tab's selection is sent, with no check for an empty selection.
            String keys = fragment.getSelectedIds();
            ((ActivateContract.ActivatePresenter) presenter).activateUser(mUserGroupNode.getId(), keys);
        }
    }

    @Override
    public final void showActivateResult(boolean success) {
        // A failed share leaves the screen open with nothing shown here.
        if (success) {
            showToast(R.string.share_success);
            finish();
        }
    }
}
