/*
 * Pages through time-off records in one of two modes chosen by the isCheck extra: records waiting
 * for the user's check, or the user's own. initData injects the extra, sets the matching title and
 * binds the adapter. loadData passes each page request with that mode to the presenter, and the
 * records are shown through showTimeOffRecords. Tapping a row opens the detail screen with the
 * record's id and the same mode.
 */
package com.veldafen.signlib.sign;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.signlib.R;
import com.veldafen.signlib.data.TimeOffListBean;
import com.veldafen.signlib.sign.adapter.TimeOffAdapter;
import com.veldafen.signlib.sign.contract.TimeOffListContract;
import com.veldafen.signlib.sign.presenter.TimeOffListPresenter;

import java.util.List;

@Route(path = "/sign/TimeOffListActivity")
public class TimeOffListActivity extends BaseListActivity implements TimeOffListContract.View2 {

    // 值参
    @Autowired
    public boolean isCheck;

    @Override
    final public void initData() {
        // Injection runs before the title is chosen, because isCheck decides the title and stays
        // false without the extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setToolbarTitleRes(isCheck ? R.string.wait_check_time_off_list : R.string.my_time_off_list);
        bindAdapter(new TimeOffAdapter(this));
    }

    @Override
    final public void loadData(int page, int pageSize) {
        ((TimeOffListContract.Presenter) presenter).getTimeOffRecords(page, pageSize, isCheck);
    }

    @Override
    final public BasePresenter createPresenter() {
        return new TimeOffListPresenter();
    }

    @Override
    final public void onAdapterItem(BaseQuickAdapter adapter, int position) {
        super.onAdapterItem(adapter, position);
        // Reads the row from this activity's adapter field rather than from the adapter argument.
        TimeOffListBean item = (TimeOffListBean) this.adapter.getItem(position);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/TimeOffDetailActivity")
                .withInt("id", item.getId())
                .withBoolean("isCheck", isCheck)
                .navigation();
    }

    @Override
    final public void showTimeOffRecords(List<TimeOffListBean> list) {
        recycleView.setData(list);
    }
}
