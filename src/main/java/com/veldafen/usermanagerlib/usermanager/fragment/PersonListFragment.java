/*
 * Shows a paged list of registered users filtered by keyword, status and check type. requestData
 * passes all three filters to MassUserPresenter, which returns results through showRegisterUsers.
 * Each setter stores one filter and triggers an auto refresh right away, so the list reloads with
 * the new value while the other filters keep theirs. Tapping a user opens the register-check user
 * screen.
 */
package com.veldafen.usermanagerlib.usermanager.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.usermanagerlib.usermanager.adapter.PersonListAdapter;
import com.veldafen.usermanagerlib.usermanager.contract.RegisterUserContract;
import com.veldafen.usermanagerlib.usermanager.presenter.MassUserPresenter;

import java.util.List;

/**
 * 用户列表页
 */
@Route(path = "/usermanager/PersonListFragment")
public class PersonListFragment extends BaseListFragment
        implements RegisterUserContract.RegisterUserView {
    private String keyword;//  关键词
    /**
     * Both filters start at "-1", which requestData sends unchanged until setStatus or
     * setCheckType replaces it.
     */
    private String status = "-1";
    private String checkType = "-1";


    @Override
    public final BasePresenter createPresenter() {
        return new MassUserPresenter();
    }

    @Override
    public final void bindViews(View view) {
        // No route injection happens here, so the filters change only through the public setters.
        setListAdapter(new PersonListAdapter(getContext()));
    }

    @Override
    public final void requestData(int pageNum, int pageSize) {
        ((RegisterUserContract.RegisterUserPresenter) presenter).loadRegisterUsers(pageNum, pageSize, keyword, status, checkType);
    }

    @Override
    public final void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        // Only the tapped user's group id is passed, with isUserManager set to true.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/registercheck/RegisterUserActivity")
                .withString("userGroupId", ((RegisterUserInfo) this.adapter.getItem(position)).getUserGroupId())
                .withBoolean("isUserManager", true)
                .navigation();
    }


    @Override
    public final void showRegisterUsers(List<RegisterUserInfo> data) {
        recycleView.setData(data);
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        recycleView.autoRefresh();
    }

    public final void setStatus(String status) {
        this.status = status;
        recycleView.autoRefresh();
    }

    public final void setCheckType(String checkType) {
        this.checkType = checkType;
        recycleView.autoRefresh();
    }
}
