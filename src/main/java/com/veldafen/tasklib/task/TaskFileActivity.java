/*
 * Shows a fixed list of FileModel items passed in through the intent, with no presenter, paging or
 * refresh. initData fills fileList through ARouter, turns off pull-to-refresh and load-more, and
 * binds a TaskFileAdapter; loadData then hands the whole list to the view and ignores the page and
 * page size.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.task.adapter.TaskFileAdapter;

import java.util.ArrayList;

@Route(path = "/task/TaskFileActivity")
public class TaskFileActivity extends BaseListActivity<MvpView, BasePresenter<MvpView>, FileModel> {

    @Autowired
    public ArrayList<FileModel> fileList;

    @Override
    public void loadData(int page, int pageSize) {
        recycleView.setData(fileList);
    }

    @Override
    public BasePresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        recycleView.disableRefresh();
        recycleView.disableLoadMore();
        TaskFileAdapter mAdapter = new TaskFileAdapter(this);
        bindAdapter(mAdapter);
    }
}
