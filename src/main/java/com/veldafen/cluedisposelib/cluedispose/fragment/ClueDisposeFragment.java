/*
 * Shows a paged list of clues to be handled, filtered by the routed isDeal flag. Page requests go
 * to a ClueDisposeListPresenter, which returns rows through showClues. Tapping a row opens the
 * detail screen with that clue's id.
 */
package com.veldafen.cluedisposelib.cluedispose.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.cluedisposelib.cluedispose.adapter.ClueDisposeAdapter;
import com.veldafen.cluedisposelib.cluedispose.contract.ClueListContract;
import com.veldafen.cluedisposelib.cluedispose.presenter.ClueDisposeListPresenter;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

@Route(path = "/cluedispose/ClueDisposeFragment")
public class ClueDisposeFragment extends BaseListFragment implements ClueListContract.ClueListView
{

    @Autowired
    public boolean isDeal;

    @Override
    public void bindViews(View view)
    {
        // isDeal gets its routed value only from this call on, so any request that reads it must
        // come after bindViews.
        ARouter.getInstance().inject(this);
        setListAdapter(new ClueDisposeAdapter(getContext()));

    }

    @Override
    public BasePresenter createPresenter()
    {
        return new ClueDisposeListPresenter();
    }

    /**
     * isDeal picks the status sent to the presenter: true asks for "dealed" clues, false for
     * "undeal". page and pageSize pass through unchanged.
     */
    @Override
    public void requestData(int page, int pageSize)
    {
        ((ClueListContract.ClueListPresenter) presenter).loadClues(isDeal ? "dealed" : "undeal",
                page, pageSize);
    }

    @Override
    public void onAdapterUpdate(BaseQuickAdapter adapter, int action)
    {
        super.onAdapterUpdate(adapter, action);
        // action is used as the position of the tapped item in the adapter, and its id is what the
        // detail screen receives.
        ClueInfo clue = (ClueInfo) this.adapter.getItem(action);
        ARouter.getInstance().build("/cluedispose/ClueDisposeDetailActivity")
                .withInt("clueId", clue.getId())
                .navigation();
    }

    @Override
    public void showClues(List<ClueInfo> data)
    {
        recycleView.setData(data);
    }
}
