package com.veldafen.patrollib.patrol.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.patrollib.data.SelfPatrolInfo;
import com.veldafen.patrollib.presenter.PatrolBasePresenter;

import java.util.List;

/**
 * 我的巡圈相关业务协议
 */
public interface SelfPatrolListContract {

    /**
     * 我的巡圈列表交互协议
     */
    interface SelfPatrolListView extends MvpView {
        /**
         * 展示我的巡圈数据
         * @param selfPatrols 我的巡圈数据集
         * @param loadMore 是否加载更多
         */
        void showSelfPatrols(List<SelfPatrolInfo> selfPatrols, boolean loadMore);
    }

    /**
     * 我的巡圈列表 MvpPresenter
     */
    abstract class SelfPatrolListPresenter extends PatrolBasePresenter<SelfPatrolListView> {

        /**
         * 加载第一页自巡圈列表
         */
        public abstract void loadFirstSelfPatrolPage();

        /**
         * 加载一页自巡圈列表
         * @param page 页码
         * @param pageSize 每页大小
         */
        public abstract void loadSelfPatrolPage(int page, int pageSize);
    }
}
