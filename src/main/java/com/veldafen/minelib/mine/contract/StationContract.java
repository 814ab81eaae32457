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
        void showLoading();
    }

    abstract class StationPresenter extends BasePresenter<StationView> {
        public abstract void loadConstants(String value);
        public abstract void loadPoliceStations(String name);
        /**
         * Takes two strings, value then tag; each loader reports through its own show method on
         * the view.
         */
        public abstract void loadGasStations(String value, String tag);
        /**
         * Triggers all loads in one call.
         */
        public abstract void loadAll();
    }
}
