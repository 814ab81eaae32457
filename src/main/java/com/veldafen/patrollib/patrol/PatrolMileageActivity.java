/*
 * Shows a paged list of patrol mileage records under a header that carries the overall total.
 * initData adds the header and adapter and asks the presenter for the total once, loadData
 * forwards each page request, and the presenter answers through showMileageList and
 * showTotalMileage.
 */
package com.veldafen.patrollib.patrol;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.patrollib.R;
import com.veldafen.patrollib.data.PatrolMileageInfo;
import com.veldafen.patrollib.patrol.adapter.PatrolMileageAdapter;
import com.veldafen.patrollib.patrol.contract.PatrolMileageContract;
import com.veldafen.patrollib.patrol.presenter.PatrolMileagePresenterImpl;

import java.util.List;

/**
 * 里程碑列表页面
 */
@Route(path = "/patrol/PatrolMileageActivity")
public class PatrolMileageActivity extends BaseListActivity implements PatrolMileageContract.PatrolMileageView {

    /**
     * 总里程碑
     */
    private TextView totalMileageView;

    @Override
    public final void initData() {
        addHeaderView(R.layout.activity_patrol_mileage);

        totalMileageView = (TextView) findViewById(R.id.tv_total_mileage);
        // The total label stays hidden until showTotalMileage delivers a value, so no empty figure
        // is shown while it loads.
        totalMileageView.setVisibility(View.GONE);

        bindAdapter(new PatrolMileageAdapter(this));

        ((PatrolMileageContract.PatrolMileagePresenter) presenter).loadTotalMileage();
    }

    /**
     * Forwards the page number and size to the presenter; the rows come back through
     * showMileageList.
     */
    @Override
    public final void loadData(int page, int fetchCount) {
        ((PatrolMileageContract.PatrolMileagePresenter) presenter).loadMileageList(page, fetchCount);
    }

    @Override
    public final void showMileageList(List<PatrolMileageInfo> mileageInfoList) {
        recycleView.setData(mileageInfoList);
    }

    @Override
    public final void showTotalMileage(int totalMileage) {
        totalMileageView.setVisibility(View.VISIBLE);
        // The server total is scaled by 1000, so 12345 is shown as "12.345" inside the format
        // string.
        totalMileageView.setText(String.format(getString(R.string.total_mileage_format), String.valueOf(1.0f * totalMileage / 1000.0f)));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PatrolMileagePresenterImpl();
    }
}
