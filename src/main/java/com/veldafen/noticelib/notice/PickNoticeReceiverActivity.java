/*
 * Lets the user pick notice receivers from two tabs, each a UserGroupFragment from the
 * user-manager module: all receivers and custom groups. Launch extras preset the chosen nodes in
 * the tab named by isCustom. One shared listener keeps the select-all label in step with either
 * tab, while search and select-all act only on the tab in view. Confirm returns the visible tab's
 * selection as the activity result and closes the screen.
 */
package com.veldafen.noticelib.notice;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.noticelib.R;
import com.veldafen.usermanagerlib.usermanager.fragment.UserGroupFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/notice/PickNoticeReceiverActivity")
public class PickNoticeReceiverActivity extends BasePagerActivity {

    private TextView selectAllView;

    /**
     * Tells which tab the preset receiverNodes belong to.
     */
    @Autowired
    public boolean isCustom;

    @Autowired
    public ArrayList<TreeNode> receiverNodes;

    private UserGroupFragment normalGroupFragment, customGroupFragment;

    @Override
    public final BasePresenter createPresenter() {
        // No presenter: the screen works with the two fragments directly.
        return null;
    }

    @Override
    public final void initData() {
        // Fills isCustom and receiverNodes, which onAdapterReady reads to preset a tab.
        ARouter.getInstance().inject(this);

        // The select-all and confirm views come from this footer layout, so the lookups below must
        // follow it.
        addFooterView(R.layout.activity_pick_notice_receiver);

        firstTab.setText(R.string.all_receiver);
        secondTab.setText(R.string.custom_group);

        selectAllView = findViewById(R.id.tv_select_all);
        // Clicks on both views are handled in onClick below.
        selectAllView.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public final void onAdapterReady(FragmentListAdapter adapter) {
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments are built through the router with the same module and police flags and
        // differ only in isCustomGroup; the casts assume the route yields a UserGroupFragment.
        normalGroupFragment = ((UserGroupFragment) ARouter.getInstance()
                .build("/usermanager/UserGroupFragment")
                .withInt("module", 3)
                .withBoolean("isPolice", true)
                .withBoolean("isCustomGroup", false)
                .navigation());
        customGroupFragment = ((UserGroupFragment) ARouter.getInstance()
                .build("/usermanager/UserGroupFragment")
                .withInt("module", 3)
                .withBoolean("isPolice", true)
                .withBoolean("isCustomGroup", true)
                .navigation());

        // One listener serves both tabs, so a selection change in either updates the same label.
        UserGroupFragment.SelectListener selectListener = new UserGroupFragment.SelectListener() {
            @Override
            public void onSelectChanged(boolean hasItemsSelected) {
                updateSelectAllLabel(hasItemsSelected);
            }
        };

        normalGroupFragment.selectListener = selectListener;
        customGroupFragment.selectListener = selectListener;

        // This order fixes the page indices, 0 for all receivers and 1 for custom groups, which
        // onSearchTextChanged and onClick depend on.
        fragments.add(normalGroupFragment);
        fragments.add(customGroupFragment);
        adapter.setFragments(fragments);

        (isCustom ? customGroupFragment : normalGroupFragment).setPresetNodes(receiverNodes);
    }

    @Override
    public final void onSearchTextChanged(String searchText) {
        // Only the visible tab gets the keyword; the other keeps whatever it had before.
        super.onSearchTextChanged(searchText);
        ((viewPager.getCurrentItem() == 0) ? normalGroupFragment : customGroupFragment)
                .setKeyword(searchText);
    }

    @Override
    public final String getSearchHint() {
        return getString(R.string.notice_receiver_search_hint);
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    public final void updateSelectAllLabel(boolean hasItemsSelected) {
        // Shows the unselect-all text while anything is selected and the select-all text
        // otherwise.
        selectAllView.setText(hasItemsSelected ? R.string.unselected_all : R.string.selected_all);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_select_all) {
            // Toggles only the visible tab and sets the label from the state it returns.
            boolean hasItemsSelected = ((viewPager.getCurrentItem() == 0) ?
                    normalGroupFragment : customGroupFragment).toggleSelectAll();
            updateSelectAllLabel(hasItemsSelected);
        } else if (id == R.id.tv_confirm) {
            String userIds;
            int userCount;
            List<TreeNode> receiverNodes;
            boolean isCustom;
            // The result comes from the visible tab only, and isCustom records which tab that was;
            // confirming on the second tab returns isCustom true with its nodes.
            if (viewPager.getCurrentItem() == 0) {
                userIds = normalGroupFragment.getSelectedIds();
                userCount = normalGroupFragment.getSelectedCount();
                receiverNodes = normalGroupFragment.getSelectedNodes();
                isCustom = false;
            }
            else {
                userIds = customGroupFragment.getSelectedIds();
                userCount = customGroupFragment.getSelectedCount();
                receiverNodes = customGroupFragment.getSelectedNodes();
                isCustom = true;
            }

            Intent intent = new Intent();
            // The "isCustom" and "receiverNodes" keys match the injected extras, so a caller can
            // pass them back to preset the same selection next time.
            intent.putExtra("receiverUser", userIds);
            intent.putExtra("receiverCount", userCount);
            intent.putExtra("isCustom", isCustom);
            // The cast needs getSelectedNodes to return an ArrayList at runtime, or it throws
            // ClassCastException.
            intent.putParcelableArrayListExtra("receiverNodes",
                    (ArrayList<? extends Parcelable>) receiverNodes);
            setResult(RESULT_OK, intent);

            finish();
        }
    }
}
