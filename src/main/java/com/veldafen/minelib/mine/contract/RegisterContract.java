/*
 * Defines the registration screen. The presenter loads constant lists by tag and gas stations by
 * value, and register submits a RegisterInfo, after which the view can close.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.GasStationInfo;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.mine.view.JoinRoleItemView;

import java.util.List;

/**
 * 注册Contract类
 */

public interface RegisterContract {
    interface RegisterView extends MvpView{
        /**
         * The tag is passed back so the view knows which list arrived.
         */
        void showConstants(String tag, List<ConstantInfo> list);
        void showPicker(JoinRoleItemView itemView);
        void showStations(List<GasStationInfo> list);
        void closePage();
    }

    abstract class RegisterPresenter extends BasePresenter<RegisterView> {
        public abstract void loadConstants(String tag);
        public abstract void loadStations(String value);
        /**
         * Applies a constant chosen in the picker opened by showPicker to that same item view.
         */
        public abstract void selectConstant(JoinRoleItemView itemView, ConstantInfo info);
        public abstract void register(RegisterInfo info);
    }
}
