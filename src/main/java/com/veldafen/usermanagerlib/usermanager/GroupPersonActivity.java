/*
 * Screen that shows the members of one custom group and lets the user remove members, delete the
 * group, or move on to sharing or editing it. After injection it loads the members through the
 * presenter with paging turned off. showUsers keeps a private copy in mAllUsers, which backs both
 * local search and member removal. Removing a member rebuilds the remaining ids into a "|"-joined
 * string and sends it with the group's id and name. Tapping the header title asks to delete the
 * group, and the showLoading and showEmpty callbacks report deletion results with toasts.
 */
package com.veldafen.usermanagerlib.usermanager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.UserNode;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.adapter.GroupPersonAdapter;
import com.veldafen.usermanagerlib.usermanager.contract.UserListContract;
import com.veldafen.usermanagerlib.usermanager.presenter.GroupDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:查看自定义组界面
 */
@Route(path = "/usermanager/GroupPersonActivity")
public class GroupPersonActivity extends BaseListActivity implements UserListContract.UserListView {


    @Autowired
    public UserGroupNode mUserGroupNode;

    @Autowired
    public boolean isPolice;

    /**
     * Holds the full member list from the last load. The adapter may hold only a filtered subset,
     * so removals and searches work from this list.
     */
    private List<UserNode> mAllUsers = new ArrayList<>();

    @Override
    public final BasePresenter createPresenter() {
        return new GroupDetailPresenter();
    }

    @Override
    public final boolean hasSearchMenu() {
        return true;
    }

    @Override
    public final String getSearchHint() {
        return getString(R.string.search_group_user_tip1);
    }

    @Override
    public final void initData() {
        ARouter.getInstance().inject(this);
        addFooterView(R.layout.activity_group_person);
        // Injection above must run first, since the adapter receives isPolice and the header reads
        // mUserGroupNode, which must not be null.
        bindAdapter(new GroupPersonAdapter(this,isPolice));
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_group_person_header, null);
        LinearView groupNameView = headerView.findViewById(R.id.linear_title);
        groupNameView.setText(mUserGroupNode.getName());
        groupNameView.setLinearClickListener(this);
        adapter.addHeaderView(headerView);
        findViewById(R.id.tv_share_group).setOnClickListener(this);
        findViewById(R.id.tv_edit_group).setOnClickListener(this);
        // The whole group is fetched in one request, so paging is off and loadData ignores its
        // index and size.
        recycleView.disableLoadMore();
        recycleView.autoRefresh();
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                PromptDialog dialog = new PromptDialog(GroupPersonActivity.this).setMessageText(getString(R.string.delete_user_tip));
                dialog.positiveListener = new PromptDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        // The row is looked up by the position captured at long-press time, at the
                        // moment the dialog is confirmed.
                        UserNode removed = (UserNode) GroupPersonActivity.this.adapter.getData().get(position);
                        GroupPersonActivity.this.adapter.remove(position);
                        mAllUsers.remove(removed);
                        // Joins the remaining ids with "|" and drops the trailing separator. For
                        // example, members 3, 7 and 9 with 7 removed give "3|9", and removing the
                        // last member gives an empty string.
                        StringBuffer sb = new StringBuffer();
                        List<UserNode> nodes = mAllUsers;
                        for (UserNode node : nodes) {
                            sb.append(node.getUserId());
                            sb.append("|");
                        }
                        if (sb.length() > 0) {
                            sb=sb.deleteCharAt(sb.length() - 1);
                        }
                        ((UserListContract.UserListPresenter) GroupPersonActivity.this.presenter).searchUsers(mUserGroupNode.getId(),mUserGroupNode.getName(), sb.toString());
                    }
                };
                dialog.show();
                return false;
            }
        });
    }

    @Override
    public final void loadData(int index, int size) {
        ((UserListContract.UserListPresenter) presenter).loadUsers(mUserGroupNode.getId());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_share_group) {
            ARouter.getInstance().build("/usermanager/GroupShareActivity")
                    .withBoolean("isPolice", isPolice)
                    .withParcelable("mUserGroupNode", mUserGroupNode)
                    .navigation();
        } else if (id == R.id.tv_edit_group) {
            ARouter.getInstance().build("/usermanager/EditGroupActivity")
                    .withBoolean("isPolice", isPolice)
                    .withParcelable("mUserGroupNode", mUserGroupNode)
                    .navigation();
            // Closes this screen after opening the editor, so going back from the editor does not
            // return to this member list; sharing keeps this screen open.
            finish();
        }
    }

    @Override
    public final void onFormChange(int id) {
        super.onFormChange(id);
        if(id == R.id.linear_title){
            // Confirming the delete prompt calls the presenter's loadUsersByGroup with this
            // group's id.
            PromptDialog dialog = new PromptDialog(GroupPersonActivity.this).setMessageText(getString(R.string.delete_group_tip));
            dialog.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public void onPositive() {
                    ((UserListContract.UserListPresenter) presenter).loadUsersByGroup(mUserGroupNode.getId());
                }
            };
            dialog.show();
        }
    }

    @Override
    public final void showUsers(List<UserNode> users) {
        // Copies the list so removals from mAllUsers leave the caller's list alone. A null list
        // becomes an empty one, so search and removal never see null.
        mAllUsers = users != null ? new ArrayList<>(users) : new ArrayList<UserNode>();
        recycleView.setData(users);
    }

    @Override
    public final void showLoading(boolean show) {
        // A true flag is taken as the group having been deleted, so a toast shows and the screen
        // closes.
        if(show){
            showToast(R.string.delete_group_success);
            finish();
        }
    }

    @Override
    public final void onSearchTextChanged(String s) {
        super.onSearchTextChanged(s);
        // The filter runs on the full loaded member list, so a shorter query widens the result
        // again. Matching is a case-sensitive substring test on the real name. An empty
        // query reloads the full list.
        if(!TextUtils.isEmpty(s)){
            List<UserNode> allData = mAllUsers;
            List<UserNode> newData = new ArrayList<>();
            if(allData != null && allData.size()>0){
                for(UserNode item:allData){
                    if(item.getRealName().contains(s)){
                        newData.add(item);
                    }
                }
            }
            adapter.setNewData(newData);
        }else {
            recycleView.autoRefresh();
        }
    }

    @Override
    public final void showEmpty(boolean show) {
        // A true flag only shows a delete-success toast, and the screen stays open.
        if(show){
            showToast(R.string.delete_success);
        }
    }
}
