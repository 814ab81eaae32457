/*
 * Shows a menu of two rows that both open the person manager screen, differing only in the
 * isPolice extra passed along. onCreate registers this activity as the click listener of both
 * rows, and onFormStart maps the clicked row id to the navigation.
 */
package com.veldafen.usermanagerlib.usermanager;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.usermanagerlib.R;

@Route(path = "/usermanager/UserManagerActivity")
public class UserManagerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);
        ((LinearView) findViewById(R.id.linear_person)).setLinearClickListener(this);
        ((LinearView) findViewById(R.id.linear_police_person)).setLinearClickListener(this);
    }

    @Override
    public void onFormStart(int resId) {
        // Any other id is ignored. Neither route passes isBaoAnAdmin, so the target keeps its
        // default of false.
        if (resId == R.id.linear_person) {
            ARouter.getInstance().build("/usermanager/PersonManagerActivity").withBoolean("isPolice", false).navigation();
        } else if (resId == R.id.linear_police_person) {
            ARouter.getInstance().build("/usermanager/PersonManagerActivity").withBoolean("isPolice", true).navigation();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this screen only navigates.
        return null;
    }
}
