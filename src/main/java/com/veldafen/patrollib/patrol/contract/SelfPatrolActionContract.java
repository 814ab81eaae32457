package com.veldafen.patrollib.patrol.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.patrollib.data.SelfPatrolInfo;
import com.veldafen.patrollib.presenter.PatrolBasePresenter;

/**
 * 自巡圈相关业务协议
 */
public interface SelfPatrolActionContract {

    /**
     * 自巡圈相关业务交互协议
     */
    interface SelfPatrolActionView extends MvpView {

        /**
         * 自巡圈创建成功回调
         * @param userCruiseId 自巡圈id
         */
        void onSelfPatrolCreated(int userCruiseId);

        /**
         * 自巡圈停止成功回调
         */
        void onSelfPatrolStopped();

        /**
         * 巡圈坐标点上传数据回调
         */
        void onLocationsUploaded();

        /**
         * 展示自巡圈详情
         * @param selfPatrolInfo 自巡圈详情
         */
        void showSelfPatrolDetail(SelfPatrolInfo selfPatrolInfo);
    }

    /**
     * 自巡圈相关业务部的MvpPresenter
     */
    abstract class SelfPatrolActionPresenter extends PatrolBasePresenter<SelfPatrolActionView> {

        /**
         * 创建自巡圈
         * @param address 目标地址
         * @param destination 目的地
         * @param latitude 目标地纬度
         * @param longitude 目标地经度
         */
        public abstract void createSelfPatrol(String address, String destination, double latitude, double longitude);

        /**
         * 停止自巡圈
         * @param userCruiseId 自巡圈id
         * @param endAddress 结束地点
         * @param endLat 位置纬度
         * @param endLon 位置经度
         */
        public abstract void stopSelfPatrol(int userCruiseId, String endAddress, double endLat, double endLon);

        /**
         * 上传坐标点数据
         * @param userCruiseId 自巡圈id
         */
        public abstract void uploadLocations(int userCruiseId);

        /**
         * 加载自巡圈详情
         * @param userCruiseId 自巡圈id
         */
        public abstract void loadSelfPatrolDetail(int userCruiseId);
    }
}
