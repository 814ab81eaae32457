/*
 * Paged list of person collection records: the base list screen calls loadData with a page and
 * page size, the presenter loads that page and answers through showCollectList, and tapping a row
 * opens the detail page for that record's id.
 */
package com.veldafen.personlib.person;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.personlib.person.adapter.PersonCollectAdapter;
import com.veldafen.personlib.person.contract.PersonCollectListContract;
import com.veldafen.personlib.person.presenter.CollectListPresenter;
import com.veldafen.uploadlib.data.PersonCollectInfo;

import java.util.List;

/**
 * @desc ：人员采集列表页面
 */
@Route(path = "/person/PersonCollectListActivity")
public class PersonCollectListActivity extends BaseListActivity implements PersonCollectListContract.PersonCollectListView {

    @Override
    public BasePresenter createPresenter() {
        return new CollectListPresenter();
    }

    @Override
    public void initData() {
        bindAdapter(new PersonCollectAdapter(this));
    }

    @Override
    public void loadData(int page, int pageSize) {
        ((PersonCollectListContract.PersonCollectListPresenter) presenter).loadCollectList(page, pageSize);
    }

    /**
     * Each adapter item is cast to PersonCollectInfo; its id goes under the personCollectId key
     * that the detail page injects.
     */
    @Override
    public void onAdapterItem(BaseQuickAdapter adapter, int position) {
        super.onAdapterItem(adapter, position);
        // 跳转到人员采集详情页面
        ARouter.getInstance().build("/person/PersonCollectDetailActivity")
                .withInt("personCollectId", ((PersonCollectInfo) adapter.getItem(position)).getId())
                .navigation();
    }

    @Override
    public void showCollectList(List<PersonCollectInfo> collectList) {
        // Hands the presenter's page of records to the list view.
        recycleView.setData(collectList);
    }
}
