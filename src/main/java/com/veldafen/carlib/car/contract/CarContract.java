/*
 * Pairs the callbacks of a single car's detail screen with an abstract presenter that fetches that
 * car by integer id.
 */
package com.veldafen.carlib.car.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.carlib.base.ApiPresenter;
import com.veldafen.uploadlib.data.CarInfo;

public interface CarContract {
    interface CarView extends MvpView {

        void showCarDetail(CarInfo carInfo);

        void closePage();
    }

    abstract class CarPresenter extends ApiPresenter<CarView> {

        public abstract void loadCarDetail(int carId);
    }
}
