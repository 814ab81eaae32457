/*
 * Pairs a view that receives a list of CarInfo with an abstract presenter that loads that list by
 * page number and page size.
 */
package com.veldafen.carlib.car.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.carlib.base.ApiPresenter;
import com.veldafen.uploadlib.data.CarInfo;

import java.util.List;

public interface CarListContract {
    interface CarListView extends MvpView {

        void showCarList(List<CarInfo> carInfoList);
    }

    abstract class CarListPresenter extends ApiPresenter<CarListView> {

        public abstract void loadCarList(int page, int pageSize);
    }
}
