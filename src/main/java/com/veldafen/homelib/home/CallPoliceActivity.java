/*
 * Shows two dial entries, 110 and 122, in a list. Tapping one, when requestCallPermission returns
 * true, has the presenter search alarms for that number and then starts a direct call. The types 0
 * and 1 set in onCreate are the keys the click switch uses, so both places must change together.
 */
package com.veldafen.homelib.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.PicTextInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.adapter.PicTextInfoAdapter;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.alarm.AlarmSearchContract;
import com.veldafen.homelib.home.presenter.AlarmUploadPresenter;

import java.util.ArrayList;

/**
 * 一键报警
 */
@Route(path = "/home/CallPoliceActivity")
public class CallPoliceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, AlarmSearchContract.AlarmSearchView {

    private RecyclerView recyclerView;
    private ArrayList<PicTextInfo> infos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_police);
        recyclerView = (RecyclerView) findViewById(com.veldafen.baselib.R.id.mRecyclerListView);
        infos = new ArrayList<>(2);

        // The type passed here, 0 or 1, is what onItemClick switches on to choose the number.
        infos.add(new PicTextInfo(0, R.drawable.icon_110, "110报警"));
        infos.add(new PicTextInfo(1, R.drawable.icon_122, "122报警"));

        PicTextInfoAdapter adapter = new PicTextInfoAdapter(R.layout.item_call_police, infos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        // dial casts presenter to AlarmSearchContract.AlarmSearchPresenter, so the presenter returned here
        // must implement it.
        return new AlarmUploadPresenter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is the adapter position, which matches infos because the adapter was built from this
        // same list.
        PicTextInfo info = infos.get(i);
        if (info == null) {
            return;
        }
        // When this returns false the tap is dropped and nothing is dialled.
        if (requestCallPermission()) {
            switch (info.getType()) {
                case 0:
                    dial("110");
                    break;
                case 1:
                    dial("122");
                    break;
                // Any other type does nothing.
                default:
                    break;
            }
        }
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission, which is why
     * onItemClick checks permission first. The presenter search runs before the call starts.
     */
    private void dial(String phone) {
        ((AlarmSearchContract.AlarmSearchPresenter) presenter).searchAlarms(phone);
        // For example, "110" becomes the URI tel:110.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // setFlags replaces any flags on the intent, leaving only NEW_TASK, and the call screen
        // then starts in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
