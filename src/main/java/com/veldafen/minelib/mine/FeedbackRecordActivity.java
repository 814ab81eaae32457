/*
 * Lists feedback records page by page on top of BaseListActivity. initData binds
 * FeedbackRecordAdapter. loadData forwards the page number and size to FeedbackRecordPresenter,
 * and showFeedbackList gives the returned records to the list. Tapping a record opens the detail
 * screen with that record's id.
 */
package com.veldafen.minelib.mine;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.minelib.data.FeedbackInfo;
import com.veldafen.minelib.mine.adapter.FeedbackRecordAdapter;
import com.veldafen.minelib.mine.contract.FeedbackListContract;
import com.veldafen.minelib.mine.presenter.FeedbackRecordPresenter;

import java.util.List;

@Route(path = "/mine/FeedbackRecordActivity")
public class FeedbackRecordActivity extends BaseListActivity implements FeedbackListContract.FeedbackListView {

    @Override
    public final BasePresenter createPresenter() {
        return new FeedbackRecordPresenter();
    }

    @Override
    public final void initData() {
        bindAdapter(new FeedbackRecordAdapter(FeedbackRecordActivity.this));
    }

    @Override
    public final void loadData(int pageNum, int pageSize) {
        ((FeedbackListContract.FeedbackListPresenter)presenter).loadFeedbackList(pageNum, pageSize);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter adapter, int position) {
        super.onAdapterItem(adapter, position);
        // The adapter's data holds FeedbackInfo objects, so the tapped position maps straight to
        // one record.
        FeedbackInfo info = (FeedbackInfo) adapter.getData().get(position);
        // The id becomes the feedbackId extra that FeedbackDetailActivity reads on injection.
        ARouter.getInstance().build("/mine/FeedbackDetailActivity").withInt("feedbackId", info.getId()).navigation();
    }

    @Override
    public final void showFeedbackList(List<FeedbackInfo> data) {
        recycleView.setData(data);
    }
}
