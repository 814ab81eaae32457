/*
 * Shows clue reports as a paged list under a toolbar. The base list fragment calls requestData,
 * which forwards the page arguments to the list presenter created here. The presenter's result
 * comes back through showClueList and is handed to the list view. Tapping a row opens the detail
 * screen for that row's id, and the toolbar menu item opens the screen for adding a clue.
 */
package com.veldafen.cluelib.clue.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.cluelib.R;
import com.veldafen.cluelib.clue.adapter.ClueReportAdapter;
import com.veldafen.cluelib.clue.contract.ClueListContract;
import com.veldafen.cluelib.clue.presenter.ClueListPresenterImpl;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

@Route(path = "/clue/ClueFragment")
public class ClueReportFragment extends BaseListFragment implements ClueListContract.ClueListView {
    /**
     * The cast holds because createPresenter returns a ClueListPresenterImpl, which is a
     * ClueListPresenter.
     */
    @Override
    public final void requestData(int page, int pageNum) {
        ((ClueListContract.ClueListPresenter) presenter).loadClueList(page, pageNum);
    }

    @Override
    public final void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        // The item is cast to ClueInfo, matching the records the ClueReportAdapter set in
        // bindViews displays. Its id travels under the key clueId.
        ARouter.getInstance().build("/clue/ClueDetailActivity")
                .withInt("clueId", ((ClueInfo) adapter.getItem(position)).getId())
                .navigation();
    }

    @Override
    public final void showClueList(List<ClueInfo> clueInfos) {
        // The presenter sends null on failure or on empty data, and that null is passed to the
        // list view unchanged.
        recycleView.setData(clueInfos);
    }

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ClueListPresenterImpl();
    }

    @Override
    public final void bindViews(View view) {
        setTitleRes(R.string.main_clue_report);
        setListAdapter(new ClueReportAdapter(getContext()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_clue_report, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection, including the add-clue item, still falls through to the superclass.
        if (item.getItemId() == R.id.menu_clue_report) {
            ARouter.getInstance().build("/clue/AddClueActivity").navigation();
        }
        return super.onOptionsItemSelected(item);
    }
}
