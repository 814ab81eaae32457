/*
 * Shows reported clues in a paged list, with a footer button that opens the add-clue screen. Page
 * requests go to ClueListPresenterImpl and the loaded clues come back through showClueList.
 * Tapping a row opens the detail screen for that clue's id.
 */
package com.veldafen.cluelib.clue;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.cluelib.R;
import com.veldafen.cluelib.clue.adapter.ClueReportAdapter;
import com.veldafen.cluelib.clue.contract.ClueListContract;
import com.veldafen.cluelib.clue.presenter.ClueListPresenterImpl;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

@Route(path = "/clue/ClueReportActivity")
public class ClueReportActivity extends BaseListActivity implements ClueListContract.ClueListView {

    @Override
    public final void initData() {
        // tv_commit lives in this footer layout, so the footer must be added before findViewById
        // can find it and attach the listener.
        addFooterView(R.layout.activity_clue_report);

        findViewById(R.id.tv_commit).setOnClickListener(this);

        bindAdapter(new ClueReportAdapter(this));
    }


    /**
     * The two paging ints are passed unchanged to the presenter, which is cast to the contract
     * type.
     */
    @Override
    public final void loadData(int i, int i2) {
        ((ClueListContract.ClueListPresenter) presenter).loadClueList(i, i2);
    }


    @Override
    public final void onAdapterItem(BaseQuickAdapter baseQuickAdapter, int i) {
        super.onAdapterItem(baseQuickAdapter, i);
        // The tapped item's id is sent as the "clueId" extra, the same key that
        // ClueFeedbackActivity's injector reads.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/clue/ClueDetailActivity").withInt("clueId", ((ClueInfo) adapter.getItem(i)).getId()).navigation();
    }

    @Override
    public void onClick(View vh) {
        super.onClick(vh);

        if (vh.getId() == R.id.tv_commit) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/clue/AddClueActivity").navigation();
        }
    }


    @Override
    public final void showClueList(List<ClueInfo> list) {
        recycleView.setData(list);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ClueListPresenterImpl();
    }

}
