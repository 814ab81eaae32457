/*
 * Lists the nine convenience services that HomeRouter returns for indices 0 to 8 and passes a
 * tapped entry to HomeRouter.openPicText for navigation. The adapter is built on infos itself, so
 * adapter positions map one to one onto the list.
 */
package com.veldafen.homelib.home;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.PicTextInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.adapter.PicTextInfoAdapter;
import com.veldafen.baselib.widget.pulltorefrsh.RecyclerListView;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.HomeRouter;

import java.util.ArrayList;

/**
 * 便利民生服务
 */
@Route(path = "/home/ConvenienceServiceActivity")
public class ConvenienceServiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerListView recyclerList;
    private ArrayList<PicTextInfo> infos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience_service);
        recyclerList = (RecyclerListView) findViewById(com.veldafen.baselib.R.id.mRecyclerListView);
        // 14 only sets the starting capacity; nine entries are added below.
        infos = new ArrayList<>(14);

        // The same indices as the non-police branch of AllServiceActivity, so both screens offer
        // the same set.
        infos.add(HomeRouter.getPicTextInfo(0));
        infos.add(HomeRouter.getPicTextInfo(1));
        infos.add(HomeRouter.getPicTextInfo(2));
        infos.add(HomeRouter.getPicTextInfo(3));
        infos.add(HomeRouter.getPicTextInfo(4));
        infos.add(HomeRouter.getPicTextInfo(5));
        infos.add(HomeRouter.getPicTextInfo(6));
        infos.add(HomeRouter.getPicTextInfo(7));
        infos.add(HomeRouter.getPicTextInfo(8));
        PicTextInfoAdapter adapter = new PicTextInfoAdapter(R.layout.item_convenience_service, infos);
        recyclerList.setAdapter(adapter);
        recyclerList.setListDivider(false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes infos directly. A null entry is skipped, so nothing is opened for it.
        PicTextInfo info = infos.get(i);
        if (info == null) {
            return;
        }
        HomeRouter.openPicText(info);
    }
}
