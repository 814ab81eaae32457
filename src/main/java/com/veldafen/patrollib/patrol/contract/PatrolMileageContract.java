package com.veldafen.patrollib.patrol.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.patrollib.data.PatrolMileageInfo;
import com.veldafen.patrollib.presenter.PatrolBasePresenter;

import java.util.List;

/**
 * 巡逻里程相关协议类
 */
public interface PatrolMileageContract {

    /**
     * 巡逻里程相关界面交互协议
     */
    interface PatrolMileageView extends MvpView {

        /**
         * 显示总巡逻里程
         * @param mileage 总巡逻里程
         */
        void showTotalMileage(int mileage);

        /**
         * 显示巡逻里程列表
         * @param mileageList 巡逻里程列表
         */
        void showMileageList(List<PatrolMileageInfo> mileageList);
    }

    /**
     * 巡逻里程相关MvpPresenter
     */
    abstract class PatrolMileagePresenter extends PatrolBasePresenter<PatrolMileageView> {

        /**
         * 加载总巡逻里程
         */
        public abstract void loadTotalMileage();

        /**
         * 加载巡逻里程列表
         * @param page 页码
         * @param pageSize 每页展示数量
         */
        public abstract void loadMileageList(int page, int pageSize);
    }
}
