/*
 * Shows a paged list of custom user groups and lets the user open or add one. bindViews injects
 * route arguments, then the base list fragment calls requestData, which asks CustomGroupPresenter
 * for groups filtered by keyword, and the presenter answers through showGroups. Tapping a row
 * opens the group's person screen, and the add button opens the group editor; both pass isPolice
 * on.
 */
package com.veldafen.usermanagerlib.usermanager.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.usermanager.adapter.GroupListAdapter;
import com.veldafen.usermanagerlib.usermanager.contract.UserGroupContract;
import com.veldafen.usermanagerlib.usermanager.presenter.CustomGroupPresenter;

import java.util.List;

/**
 * 自定义组列表
 */
@Route(path = "/usermanager/GroupListFragment")
public class GroupListFragment extends BaseListFragment
        implements UserGroupContract.UserGroupView {
    private String keyword;//  关键词

    @Autowired
    public boolean isPolice;//是否是警员端

    @Override
    public final BasePresenter createPresenter() {
        return new CustomGroupPresenter();
    }

    @Override
    public final void bindViews(View view) {
        // Injection runs before anything reads isPolice, so requestData and both navigation calls
        // see the value from the route arguments.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        addContentView(R.layout.fragment_group_list);
        view.findViewById(R.id.tv_add_group).setOnClickListener(this);

        setListAdapter(new GroupListAdapter());
    }

    /**
     * The last argument is 0 on the police side and 1 otherwise; keyword stays null until
     * setKeyword is called.
     */
    @Override
    public final void requestData(int pageNum, int pageSize) {
        ((UserGroupContract.UserGroupPresenter) presenter).loadGroups(pageNum, pageSize, keyword, isPolice ? 0 : 1);
    }

    @Override
    public final void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        // The tapped UserGroupNode is passed whole as a Parcelable, together with the isPolice
        // flag.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usermanager/GroupPersonActivity")
                .withBoolean("isPolice", isPolice)
                .withParcelable("mUserGroupNode", (UserGroupNode) this.adapter.getItem(position))
                .navigation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the add-group button is handled here; other clicks reach just the base class
        // handler above.
        if (v.getId() == R.id.tv_add_group) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usermanager/EditGroupActivity")
                    .withBoolean("isPolice", isPolice)
                    .navigation();
        }
    }

    /**
     * The stored keyword is used by the next requestData, and autoRefresh is called right after it
     * is stored.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        recycleView.autoRefresh();
    }

    @Override
    public final void showGroups(List<UserGroupNode> data) {
        recycleView.setData(data);
    }
}
