/*
 * Builds a home screen. initView wires an image carousel and a scrolling notice bar, registers
 * this fragment as the shortcut listener, and adds one category section chosen by the user's role.
 * It then asks the presenter to refresh. The presenter answers through showNotices, which feeds
 * the same notice list to both banners. onResume reloads the shortcut tabs and convenience
 * services, and a shortcut tap can place a direct call to 110 or 122 through callNumber.
 */
package com.veldafen.homelib.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.base.ToolbarFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.LogUtils;
import com.veldafen.baselib.widget.banner.Banner;
import com.veldafen.baselib.widget.banner.adapter.BannerImageAdapter;
import com.veldafen.baselib.widget.banner.adapter.BannerTextAdapter;
import com.veldafen.baselib.widget.banner.listener.OnBannerListener;
import com.veldafen.baselib.widget.banner.transformer.BannerPageTransformer;
import com.veldafen.baselib.widget.banner.indicator.CircleIndicator;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.HomeRouter;
import com.veldafen.homelib.home.alarm.NoticeContract;
import com.veldafen.homelib.home.presenter.NoticePresenter;
import com.veldafen.homelib.home.view.ConvenientServiceView;
import com.veldafen.homelib.home.view.NoticeCategoryView;
import com.veldafen.homelib.home.view.ShortcutEntryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@Route(path = "/home/HomeFragment")
public class HomeFragment extends ToolbarFragment implements NoticeContract.NoticeView, ShortcutEntryView.ShortcutListener {

    /**
     * Both banners hold NoticeInfo items and are filled only through showNotices.
     */
    private Banner<NoticeInfo, BannerImageAdapter> bannerHome;
    private Banner<NoticeInfo, BannerTextAdapter> bannerNotice;

    private ShortcutEntryView shortcutView;//快捷入口
    private ConvenientServiceView convenientView;//便民服务
    private LinearLayout categoryContainer;

    /**
     * Both flags are set in initView from the stored user's roles. isCommandRole picks which
     * category section is built.
     */
    boolean isCommandRole = false;
    boolean isSpecialRole = false;

    /**
     * Turns route keys into home entries in the given order. Keys for which HomeRouter returns
     * null are skipped, so the result can be shorter than the input or empty.
     */
    private List<HomeItemInfo> getHomeItems(ArrayList<String> items) {
        List<HomeItemInfo> list = new ArrayList<>();
        HomeItemInfo item;
        for (String name : items) {
            item = HomeRouter.createHomeItem(getContext(), name);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    //添加分类视图  (首页分类菜单)
    private void addCategoryView(String title, List<HomeItemInfo> list) {
        // Each call appends another section below the ones already in the container. initView
        // calls it once.
        NoticeCategoryView categoryView = new NoticeCategoryView(getContext(), title, list);
        categoryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        categoryContainer.addView(categoryView);
    }

    @Override
    public final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final void initView(View view) {
        toolbar.setBackgroundColor(Color.WHITE);
        setTitleColor(R.color.black);

        //轮播图
        bannerHome = view.findViewById(R.id.fragment_home_banner);
        // Carousel taps branch on content type. "0" opens the notice detail screen with the whole
        // NoticeInfo as a parcelable. Any other value opens the web screen with the notice's URL
        // and isNotice set to true.
        bannerHome.setAdapter(new BannerImageAdapter(getActivity()))
                .setIndicator(new CircleIndicator(getActivity()))
                .start()
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(Object data) {
                        NoticeInfo noticeInfo = (NoticeInfo) data;
                        if (noticeInfo.getContentType().equals("0")) {
                            router.build("/notice/NoticeDetailActivity")
                                    .withParcelable("noticeInfo", noticeInfo)
                                    .navigation();
                        } else {
                            router.build("/web/WebActivity")
                                    .withString("url", noticeInfo.getWebUrl())
                                    .withBoolean("isNotice",true)
                                    .navigation();
                        }
                    }
                });

        //滚动公告栏
        bannerNotice = view.findViewById(R.id.fragment_home_banner_notice);
        bannerNotice.setAdapter(new BannerTextAdapter(getActivity()))
                .setOrientation(1)
                .setPageTransformer(new BannerPageTransformer())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(Object data) {
                        // Taps on the scrolling notice bar are only logged.
                        NoticeInfo noticeInfo = (NoticeInfo) data;
                        LogUtils.log("hot_notice_click：" + noticeInfo);
                    }
                });

        // The "more" link opens the full notice list screen.
        view.findViewById(R.id.fragment_home_layout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/notice/NoticeActivity").navigation();
            }
        });

        //快捷入口
        shortcutView = view.findViewById(R.id.mShortcutEntryView);
        // Registers this fragment so that shortcut taps reach onShortcutSelected.
        shortcutView.setOneAlarm(this);

        //便民服务
        convenientView = view.findViewById(R.id.mConvenientServiceView);

        categoryContainer = view.findViewById(R.id.layout_container);

        // Roles are read only here, so a role change shows only after the view is built again.
        isCommandRole = UserRoles.isBusinessUser(getContext());
        isSpecialRole = UserRoles.isVisitor(getContext());

        List<HomeItemInfo> items;
        String title;
        int backGound;

        // Both panels are made visible whatever the role.
        shortcutView.setVisibility(View.VISIBLE);
        convenientView.setVisibility(View.VISIBLE);

        // Business users get four entries under one heading; all other users get four others
        // (the call-police and convenience-service ones among them) under a different heading.
        if (isCommandRole) {
            ArrayList<String> list = new ArrayList<>();
            list.add("sign");
            list.add("patrol");
            list.add("task_execute");
            list.add("clue");
            items = getHomeItems(list);
            title = "警保联控";
            backGound = R.drawable.shape_gradient_home_item2;
            addCategoryView(title, items);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add("task_execute");
            list.add("patrol");
            list.add("call_police");
            list.add("convenience_services");
            items = getHomeItems(list);
            title = "巡防联控";
            backGound = R.drawable.shape_gradient_home_item3;
            addCategoryView(title, items);
        }
        ((NoticeContract.NoticePresenter) presenter).refresh();
    }

    @Override
    public final BasePresenter createPresenter() {
        // initView and callNumber cast presenter to NoticeContract.NoticePresenter, so this must
        // keep returning that type.
        return new NoticePresenter();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so tabs and services are reloaded when the user comes back to this
        // screen. It relies on initView having already set both views.
        super.onResume();
        shortcutView.refreshTabs();
        convenientView.loadServices();
    }

    @Override
    public final void onShortcutSelected(String shortcut) {
        // Only the two one-button shortcut keys dial. Any other key is ignored.
        if ("one_button_service_110".equals(shortcut)) {
            callNumber("110");
        } else if ("one_button_service_122".equals(shortcut)) {
            callNumber("122");
        }
    }

    @Override
    public final void showNotices(List<NoticeInfo> list) {
        // The same list goes to both banners, with a different boolean for the image carousel and
        // the text bar.
        bannerHome.setDatas(list, false);
        bannerNotice.setDatas(list, true);
    }

    /**
     * 拨打电话
     */
    private void callNumber(String number) {
        // ACTION_CALL needs CALL_PHONE: without it the permission is asked for and nothing else
        // happens; the next tap calls.
        if (!((BaseActivity) getActivity()).requestCallPermission()) {
            return;
        }
        // When a stored user exists, the presenter's loadNotices gets that user's telephone before
        // the call starts. With no user, the call still goes ahead.
        UserInfo info = ImageLoader.getUserInfo();
        if (info != null) {
            ((NoticeContract.NoticePresenter) presenter).loadNotices(info.getTelephone());
        }
        Uri uri1 = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_CALL, uri1);
        // The call intent is started with FLAG_ACTIVITY_NEW_TASK, so the dialer opens in its own
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
