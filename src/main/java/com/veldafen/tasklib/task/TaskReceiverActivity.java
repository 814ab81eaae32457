/*
 * Shows a fixed list of task receivers that is handed over in the launching intent, with no
 * presenter and no server paging. initData injects receiverList, turns off pull-to-refresh and
 * load-more, and binds the adapter. loadData then pushes the whole list whatever pageStart and
 * pageSize are.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.task.adapter.TaskReceiverAdapter;
import com.veldafen.uploadlib.data.TaskReceiverInfo;

import java.util.ArrayList;

/**
 * 任务接收人
 */
@Route(path = "/task/TaskReceiverActivity")
public class TaskReceiverActivity extends BaseListActivity<MvpView, BasePresenter<MvpView>, TaskReceiverInfo> {

    @Autowired
    public ArrayList<TaskReceiverInfo> receiverList;

    @Override
    public final void loadData(int pageStart, int pageSize) {
        // receiverList is null when the launching intent carried no list.
        recycleView.setData(receiverList);
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initData() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        recycleView.disableRefresh();
        recycleView.disableLoadMore();
        bindAdapter(new TaskReceiverAdapter(this));
    }
}
