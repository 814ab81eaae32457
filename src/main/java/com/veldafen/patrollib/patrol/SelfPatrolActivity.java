/*
 * Lists the user's past self patrols and is the entry point to the patrol map page. Tapping a row
 * opens the map with that patrol passed as a parcelable. The go-patrol button instead asks the
 * presenter to check for an unfinished patrol. showSelfPatrols serves both paged results and that
 * check, told apart by needAppend.
 */
package com.veldafen.patrollib.patrol;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.patrollib.R;
import com.veldafen.patrollib.data.SelfPatrolInfo;
import com.veldafen.patrollib.patrol.adapter.SelfPatrolAdapter;
import com.veldafen.patrollib.patrol.contract.SelfPatrolListContract;
import com.veldafen.patrollib.patrol.presenter.SelfPatrolListPresenterImpl;

import java.util.List;

/**
 * 自主巡逻列表页面
 */
@Route(path = "/patrol/SelfPatrolActivity")
public class SelfPatrolActivity extends BaseListActivity implements SelfPatrolListContract.SelfPatrolListView {

    @Override
    public final void initData() {
        addFooterView(R.layout.activity_self_patrol);

        // The activity itself is the click listener; the button is handled in onClick.
        findViewById(R.id.tv_go_patrol).setOnClickListener(this);

        bindAdapter(new SelfPatrolAdapter(this));
    }

    @Override
    public final void loadData(int page, int fetchCount) {
        ((SelfPatrolListContract.SelfPatrolListPresenter) presenter).loadSelfPatrolPage(page, fetchCount);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter adapter, int position) {
        super.onAdapterItem(adapter, position);

        // The item goes to the map page under the key selfPatrolInfo, which is the extra its
        // injector reads.
        SelfPatrolInfo item = (SelfPatrolInfo) this.adapter.getItem(position);
        ARouter.getInstance().build("/patrol/SelfPatrolMapActivity").withParcelable("selfPatrolInfo", item)
                .navigation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checks for a patrol still in progress before opening the map; the answer arrives in
        // showSelfPatrols.
        if (v.getId() == R.id.tv_go_patrol) {
            // 开启
            ((SelfPatrolListContract.SelfPatrolListPresenter) presenter).loadFirstSelfPatrolPage();
        }
    }

    @Override
    public final void showSelfPatrols(List<SelfPatrolInfo> selfPatrolInfoList, boolean needAppend) {
        // True means an ordinary page of the list, handed straight to the list view.
        if (needAppend) {
            recycleView.setData(selfPatrolInfoList);
        } else {
            // No result means no patrol is running, so the map opens without a patrol to start a
            // new one. Otherwise only the first item is offered for resuming, through a prompt.
            if (selfPatrolInfoList == null || selfPatrolInfoList.isEmpty()) {
                // 为空
                ARouter.getInstance().build("/patrol/SelfPatrolMapActivity").navigation();
            } else {
                // 不为空
                SelfPatrolInfo selfPatrolInfo = selfPatrolInfoList.get(0);
                PromptDialog dialog = new PromptDialog(this)
                        .setMessageText(getString(R.string.have_ongoing_self_patrol_tip));
                // Only the positive listener navigates; no negative listener is set, so declining
                // leaves the user on the list.
                dialog.positiveListener = new PromptDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        if (selfPatrolInfo != null) {
                            ARouter.getInstance().build("/patrol/SelfPatrolMapActivity").withParcelable("selfPatrolInfo", selfPatrolInfo)
                                    .navigation();
                        }
                    }
                };
                dialog.show();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SelfPatrolListPresenterImpl();
    }
}
