/*
 * Builds a home screen in the same way as HomeFragment, with its own role check and section
 * choice. initView wires the shortcut panel, the scrolling notice bar, the "more" link and the
 * image carousel. It then builds one category section depending on whether UserRoles reports a
 * special-source user, and asks the presenter to refresh. Notices come back through showNotices
 * into both banners, onResume reloads tabs and services, and shortcut taps for 110 or 122 go
 * through callNumber. Here the section's background is passed to the category view, and for
 * non-command users the built entries are also saved through ImageLoader.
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

@Route(path = "/home/PoliceHomeFragment")
public class PoliceHomeFragment extends ToolbarFragment implements NoticeContract.NoticeView, ShortcutEntryView.ShortcutListener {

    private ShortcutEntryView shortcutView;//快捷入口
    private ConvenientServiceView convenientView;//便民服务
    private LinearLayout categoryContainer;

    private Banner<NoticeInfo, BannerImageAdapter> bannerHome;
    private Banner<NoticeInfo, BannerTextAdapter> bannerNotice;

    /**
     * Set from isSpecialSourceUser in initView. It decides which section is built and whether the
     * shortcut panel is made visible.
     */
    boolean isCommandRole = false;

    /**
     * Resolves route keys to entries in order and drops keys for which HomeRouter returns null.
     * The list can therefore be shorter than the keys, or empty.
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

    //添加分类视图
    private void addCategoryView(String title, List<HomeItemInfo> list, int background) {
        // The background drawable reaches the category view together with the title and entries,
        // so each section carries its own gradient.
        NoticeCategoryView categoryView = new NoticeCategoryView(getContext(), title, background, list);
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

        //快捷入口
        shortcutView = view.findViewById(R.id.mShortcutEntryView);
        // Registers this fragment so that shortcut taps reach onShortcutSelected.
        shortcutView.setOneAlarm(this);
        //便民服务
        convenientView = view.findViewById(R.id.mConvenientServiceView);

        categoryContainer = view.findViewById(R.id.layout_container);

        //滚动公告栏
        bannerNotice = view.findViewById(R.id.fragment_home_banner_notice);
        // Taps on the scrolling notice bar are only logged.
        bannerNotice.setAdapter(new BannerTextAdapter(getActivity()))
                .setOrientation(1)
                .setPageTransformer(new BannerPageTransformer())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(Object data) {
                        NoticeInfo noticeInfo = (NoticeInfo) data;
                        LogUtils.log("hot_notice_click：" + noticeInfo);
                    }
                });

        //更多
        view.findViewById(R.id.fragment_home_layout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" link opens the full notice list screen.
                ARouter.getInstance().build("/notice/NoticeActivity").navigation();
            }
        });

        //轮播图
        bannerHome = view.findViewById(R.id.fragment_home_banner);
        bannerHome.setAdapter(new BannerImageAdapter(getActivity()))
                .setIndicator(new CircleIndicator(getActivity()))
                .start()
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(Object data) {
                        NoticeInfo noticeInfo = (NoticeInfo) data;
                        // Content type "0" opens the notice detail screen with the NoticeInfo as a
                        // parcelable. Any other value opens the web screen with the notice's URL
                        // and isNotice set to true.
                        if (noticeInfo.getContentType().equals("0")) {
                            router.build("/notice/NoticeDetailActivity")
                                    .withParcelable("noticeInfo", noticeInfo)
                                    .navigation();
                        } else {
                            router.build("/web/WebActivity")
                                    .withString("url", noticeInfo.getWebUrl())
                                    .withBoolean("isNotice", true)
                                    .navigation();
                        }
                    }
                });

        // This call comes before saveHomeItems below and getUserInfo in callNumber. Its return
        // value is not kept.
        ImageLoader.getInstance(getContext());


        isCommandRole = UserRoles.isSpecialSourceUser(getContext());
        // The convenience panel is always shown. The shortcut panel is made visible only for
        // command users and otherwise keeps whatever visibility the layout gives it.
        convenientView.setVisibility(View.VISIBLE);
        String title;
        int backGound;
        List<HomeItemInfo> items;
        if (isCommandRole) {
            shortcutView.setVisibility(View.VISIBLE);
            //头部分类 --> 警保联控
            ArrayList<String> list = new ArrayList<>();
            // Command users get the sign, patrol, task execution and clue entries under the 警保联控
            // heading, on the second gradient.
            list.add("sign");
            list.add("patrol");
            list.add("task_execute");
            list.add("clue");
            items = getHomeItems(list);
            title = "警保联控";
            backGound = R.drawable.shape_gradient_home_item2;
            addCategoryView(title, items, backGound);
        } else {
            //头部分类 --> 巡防联控
            ArrayList<String> list = new ArrayList<>();
            // Non-command users get "task", "patrol", the car and person collection and the
            // time-off review under the patrol heading, on the first gradient background.
            list.add("task");
            list.add("patrol");
            list.add("collect_car");
            list.add("collect_person");
            list.add("time_off_check");
            items = getHomeItems(list);
            title = "巡防联控";
            backGound = R.drawable.shape_gradient_home_item1;
            addCategoryView(title, items, backGound);
            // Only this list is saved through saveHomeItems, after getHomeItems has dropped
            // unresolved keys. For command users nothing is saved here.
            List<HomeItemInfo> homeItems = items;
            ImageLoader.saveHomeItems(homeItems);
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
        // Runs on every resume to reload tabs and services. It relies on initView having set both
        // views.
        super.onResume();
        shortcutView.refreshTabs();
        convenientView.loadServices();
    }

    @Override
    public final void onShortcutSelected(String shortcut) {
        // Only the two one-button shortcut keys dial, to 110 or 122. Any other key is ignored.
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
        // With a stored user, loadNotices gets their telephone before the call starts. Without
        // one, the call still goes ahead.
        UserInfo info = ImageLoader.getUserInfo();
        if (info != null) {
            ((NoticeContract.NoticePresenter) presenter).loadNotices(info.getTelephone());
        }
        Uri uri1 = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_CALL, uri1);
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
