/*
 * A two-tab pager in which both tabs load the same ClueDisposeFragment route. The first tab passes
 * isDeal false and the second passes isDeal true. Tab titles are set in initData, and the
 * fragments are handed to the adapter once it is ready.
 */
package com.veldafen.cluedisposelib.cluedispose;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.cluedisposelib.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/cluedispose/ClueDisposeActivity")
public class ClueDisposeActivity extends BasePagerActivity {

    @Override
    public final void initData() {
        firstTab.setText(R.string.clue_dispose_undo);
        secondTab.setText(R.string.clue_dispose_do);
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void onAdapterReady(FragmentListAdapter adapter) {
        Fragment fragment1 = (Fragment) ARouter.getInstance().build("/cluedispose/ClueDisposeFragment").withBoolean("isDeal",false).navigation();
        Fragment fragment2 = (Fragment) ARouter.getInstance().build("/cluedispose/ClueDisposeFragment").withBoolean("isDeal",true).navigation();
        // Fragments are added in tab order, isDeal false then true.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        adapter.setFragments(fragmentList);
    }
}
