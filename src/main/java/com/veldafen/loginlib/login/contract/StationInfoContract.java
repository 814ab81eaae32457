/*
 * Declares how registration choices are loaded: system constants by key, the police stations, and
 * the gas stations under a police station code. Each list arrives through its own view callback.
 */
package com.veldafen.loginlib.login.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.loginlib.presenter.LoginBasePresenter;

import java.util.List;

/**
 * 注册信息：区域、派出所、加油站
 */
public interface StationInfoContract {

    interface StationInfoView extends MvpView {

        /**
         * The presenter passes null to each of these callbacks when its request fails.
         */
        void onConstantsLoaded(List<ConstantInfo> constants);

        void onPoliceStationsLoaded(List<PoliceStationInfo> policeStations);

        void onGasStationsLoaded(List<GasStationInfo> gasStations);
    }

    abstract class StationInfoPresenter extends LoginBasePresenter<StationInfoView> {

        public abstract void loadConstants(String key);

        public abstract void loadPoliceStations();

        public abstract void loadGasStations(String policeStationCode);
    }
}
