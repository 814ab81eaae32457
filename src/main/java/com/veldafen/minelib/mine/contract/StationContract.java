package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.PoliceStationInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;

import java.util.List;

public interface StationContract {
    interface StationView extends MvpView{
        void showPoliceStations(List<PoliceStationInfo> list);
        void showGasStations(List<GasStationInfo> list);
        void showConstants(List<ConstantInfo> list);
        void onSubmit();
    }

    abstract class StationPresenter extends BasePresenter<StationView> {
        public abstract void loadConstants(String value);
        public abstract void loadPoliceStations();
        /**
         * Each loader reports through its own show method on the view.
         */
        public abstract void loadGasStations(String value);
        /**
         * Saves the chosen police station and gas station; success reaches the view as onSubmit.
         */
        public abstract void modifyPoliceStation(String policeStationCode, String gasStationCode);
    }
}
