/*
 * Pages through the user's past alarms. The base list class asks for data through loadData with a
 * page and size, the presenter fetches them, and showAlarms passes the result to the recycler
 * view. Tapping an item opens AlarmDetailActivity with that alarm's id.
 */
package com.veldafen.homelib.home.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.homelib.home.adapter.AlarmListAdapter;
import com.veldafen.homelib.home.alarm.AlarmListContract;
import com.veldafen.homelib.home.bean.AlarmListBean;
import com.veldafen.homelib.home.presenter.AlarmListPresenter;

import java.util.List;

/**
 * 告警历史记录界面
 */
@Route(path = "/home/AlarmListActivity")
public class AlarmListActivity extends BaseListActivity implements AlarmListContract.AlarmListView {

    @Override
    public final BasePresenter createPresenter() {
        return new AlarmListPresenter();
    }

    @Override
    public final void initData() {
        // Turns off the base class's refresh-on-resume flag.
        refreshOnResume = false;
        bindAdapter(new AlarmListAdapter(this));
    }

    @Override
    public final void loadData(int page, int pageSize) {
        ((AlarmListContract.AlarmListPresenter) presenter).loadAlarms(page, pageSize);
    }

    @Override
    public final void showAlarms(List<AlarmListBean> alarms) {
        recycleView.setData(alarms);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter adapter, int position) {
        super.onAdapterItem(adapter, position);
        AlarmListBean alarmListBean = (AlarmListBean) adapter.getItem(position);
        // The extra key "id" must match the key AlarmDetailActivity's injection reads.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AlarmDetailActivity").withInt("id", alarmListBean.getId()).navigation();
    }
}
