/*
 * Lists vehicle records page by page on BaseListActivity. loadData hands page and pageSize to
 * CarListPresenterImpl, whose results return through showCarList into the recycler view rendered
 * by CarAdapter. Tapping an item routes to CarDetailActivity with that item's id.
 */
package com.veldafen.carlib.car;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.carlib.car.adapter.CarAdapter;
import com.veldafen.carlib.car.contract.CarListContract;
import com.veldafen.carlib.car.presenter.CarListPresenterImpl;
import com.veldafen.uploadlib.data.CarInfo;

import java.util.List;

/**
 * 车辆列表
 */
@Route(path = "/car/CarListActivity")
public class CarListActivity extends BaseListActivity implements CarListContract.CarListView {

    @Override
    public final void initData() {
        bindAdapter(new CarAdapter(this));
    }

    @Override
    public final void loadData(int page, int pageSize) {
        ((CarListContract.CarListPresenter) presenter).loadCarList(page, pageSize);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter quickAdapter, int position) {
        super.onAdapterItem(quickAdapter, position);
        // The item is cast to CarInfo, so the bound adapter must hold CarInfo items; the id
        // travels as the int extra "collectId" that CarDetailActivity's injector reads.
        ARouter.getInstance().build("/car/CarDetailActivity").withInt("collectId", ((CarInfo) adapter.getItem(position)).getId()).navigation();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CarListPresenterImpl();
    }

    @Override
    public final void showCarList(List<CarInfo> carInfoList) {
        // The recycler view receives the list as given, one entry per row.
        recycleView.setData(carInfoList);
    }
}
