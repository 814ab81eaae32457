/*
 * Hosts the main two-page screen, picking police or ordinary home and personal pages by user type
 * and showing them in a pager that two tab views drive. onCreate injects the routed flag, builds
 * the fragment list, wires views and adapter, starts the heartbeat service action and may open the
 * gesture screen for verification or first-time setup. selectTab keeps tab state, pager page and
 * status bar style in step. A location helper is recreated on each resume and stopped on destroy,
 * when the service is also told to stop.
 */
package com.veldafen.people.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.homelib.home.view.TabView;
import com.veldafen.people.R;
import com.veldafen.people.service.CommonService;
import com.veldafen.people.ui.view.NoScrollViewPager;
import com.preference.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/people/MainActivity")
public class MainActivity extends BaseActivity {

    private List<TabView> tabs = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private Fragment homeFragment, policeHomeFragment;
    private Fragment personFragment, policePersonFragment;


    private NoScrollViewPager viewPager;
    private TabView homeTab, personTab;

    private LocationHelper heartbeatHelper;

    /**
     * ARouter.getInstance().inject fills this from the intent; when it is true and a gesture
     * pattern is saved, onCreate opens gesture verification.
     */
    @Autowired
    public boolean isNeedVerity;

    /**
     * Time of the last back press that showed the exit hint; zero means there has been none yet.
     */
    private long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main);
        // Must run before isNeedVerity is read below, otherwise the field keeps its default false.
        ARouter.getInstance().inject(this);

        setStatusBarStyle(Color.WHITE, true);
        // User type 0 gets the police pages and every other type the ordinary ones, with home
        // always added first so index 0 matches the home tab.
        if (ImageLoader.getUserType() == 0) {
            policeHomeFragment = (Fragment) ARouter.getInstance().build("/home/PoliceHomeFragment").navigation();
            policePersonFragment = (Fragment) ARouter.getInstance().build("/mine/PolicePersonFragment").navigation();
            fragments.add(policeHomeFragment);
            fragments.add(policePersonFragment);
        } else {
            homeFragment = (Fragment) ARouter.getInstance().build("/home/HomeFragment").navigation();
            personFragment = (Fragment) ARouter.getInstance().build("/mine/PersonFragment").navigation();
            fragments.add(homeFragment);
            fragments.add(personFragment);
        }
        // Views must exist before initVH wires them, and the fragment list must already be filled
        // because initVH hands it to the adapter.
        findViews();
        initVH();

        initService();
        //需要校验且已设置手势密码时进入手势校验
        if (isNeedVerity && !TextUtils.isEmpty(ImageLoader.getSavedPattern())) {
            //跳转到手势登录页面
            ARouter.getInstance().build("/mine/GestureActivity").withInt("type", 4).navigation();
        } else if (ImageLoader.isGestureSetupPending()) {
            // The pending flag is cleared first, so the skippable setup screen is offered only
            // once.
            ImageLoader.clearGestureSetupPending();

            //跳转到手势登录页面
            ARouter.getInstance().build("/mine/GestureActivity").withBoolean("isCanSkip", true).withInt("type", 1).navigation();
        }

        if (isReady()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

    private void findViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        homeTab = (TabView) findViewById(R.id.mTabHome);
        personTab = (TabView) findViewById(R.id.mTabPerson);
    }

    private void initVH() {
        tabs.add(homeTab);

        tabs.add(personTab);

        homeTab.setSelected(true);

        homeTab.setOnClickListener(this);
        personTab.setOnClickListener(this);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both pages stay attached when switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 选中tab
     */
    private void selectTab(int position) {
        // Position indexes tabs in the order initVH added them: 0 is home and 1 is person.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(false);
        }
        tabs.get(position).setSelected(true);
        // Only a real page change restyles the status bar: page 0 passes white and true, page 1
        // main_color and false.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);

            setStatusBarStyle(getResources().getColor(position == 0 ? R.color.white : R.color.main_color), position == 0);
        }
    }

    /**
     * 开启服务
     */
    private void initService() {
        // 发送心跳接口
        startService(new Intent(this, CommonService.class)
                .setAction("post_heart_jump"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only once onResume has run.
        if (heartbeatHelper != null) {
            heartbeatHelper.stop();
        }
        //停止发送心跳接口
        startService(new Intent(this, CommonService.class)
                .setAction("stop_post_heart_jump"));
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTabHome:
                selectTab(0);
                break;
            case R.id.mTabPerson:
                selectTab(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the hint; a press at 12000 ms exits, but one at 14000
        // ms (4000 later) shows the hint again.
        if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 3000) {
            showToast(R.string.back_tip);

            lastBackPressTime = System.currentTimeMillis();
            return;
        }

        super.onBackPressed();
    }
    @Override
    public final BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The previous helper is stopped before it is replaced, so repeated resumes leave one
        // running.
        if (heartbeatHelper != null) {
            heartbeatHelper.stop();
        }
        heartbeatHelper = new LocationHelper(this);
        heartbeatHelper.start();
    }
}
