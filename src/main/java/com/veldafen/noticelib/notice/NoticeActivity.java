/*
 * Shows notices in a pager with a public tab. Normal users also get a personal tab and a footer
 * button that opens the add-notice screen. Two filter dropdowns, notice type and read status, send
 * the chosen value to whichever child fragment is on the current page. initData asks the presenter
 * for the type choices, and showConstants fills typeList and forwards the types to the fragments
 * that have been created. The status filter is hidden while the personal tab is selected.
 */
package com.veldafen.noticelib.notice;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.popup.ConstantPopupMenu;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.widget.SearchTypeView;
import com.veldafen.noticelib.R;
import com.veldafen.noticelib.notice.contract.ConstantContract;
import com.veldafen.noticelib.notice.presenter.NoticeTypeOnlyPresenter;
import com.veldafen.noticelib.notice.fragment.NoticeChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地公告
 */

@Route(path = "/notice/NoticeActivity")
public class NoticeActivity extends BasePagerActivity implements ConstantContract.ConstantView {

    private NoticeChildFragment publicFragment;
    private NoticeChildFragment ownFragment;
    ConstantPopupMenu typePopup, statusPopup;
    SearchTypeView typeView, statusView;
    /**
     * Filled only by showConstants, so it stays empty until the presenter delivers the types.
     */
    private List<ConstantInfo> typeList = new ArrayList<>(); // 所属类型
    /**
     * Fixed choices with values -1, 0 and 1 for all, unread and read, added at the start of
     * initData.
     */
    private List<ConstantInfo> statusList = new ArrayList<>(); // 状态:全部/未读/已读
    /**
     * Controls the number of pages in onAdapterReady, and whether initData adds the footer and the
     * page listener, so it must be set before onAdapterReady runs.
     */
    private boolean showOwnTab;

    @Override
    public void initData() {
        statusList.add(new ConstantInfo("-1", getString(R.string.all)));
        statusList.add(new ConstantInfo("0", getString(R.string.unread_notice)));
        statusList.add(new ConstantInfo("1", getString(R.string.read_notice)));

        // 普通用户,显示用户个人公告
        showOwnTab = UserRoles.isNormalUser(this);
        // The click handlers use typeView, statusView and both popups, which are assigned later in
        // this method. This works because the handlers only run on a click, after initData has
        // finished.
        typeView = addSearchType(0, getString(R.string.notice_type), view -> {
            // Toggling one selector clears the other, so after any click at most one of them shows
            // as selected.
            typeView.setSelected(!typeView.isSelected());
            statusView.setSelected(false);
            typePopup.show(typeView, 0);
        });
        statusView = addSearchType(1, getString(R.string.notice_status), view -> {
            typeView.setSelected(false);
            statusView.setSelected(!statusView.isSelected());
            statusPopup.show(statusView, 0);
        });
        typePopup = new ConstantPopupMenu(this, typeList, new ConstantPopupMenu.OnConstantSelectListener() {
            @Override
            public void onConstantSelected(ConstantInfo constantInfo) {
                // With a single page the current item is always 0, so ownFragment, which is null
                // in that case, is never picked.
                NoticeChildFragment fragment = viewPager.getCurrentItem() == 0 ? publicFragment : ownFragment;
                fragment.setInfoType(constantInfo.getCfgValue());
            }

            @Override
            public void onDismissed() {
                // Resets the selector highlight that the click handler set.
                typeView.setSelected(false);
            }
        });
        statusPopup = new ConstantPopupMenu(this, statusList, new ConstantPopupMenu.OnConstantSelectListener() {
            @Override
            public void onConstantSelected(ConstantInfo constantInfo) {
                NoticeChildFragment fragment = viewPager.getCurrentItem() == 0 ? publicFragment : ownFragment;
                fragment.setReadStatus(constantInfo.getCfgValue());
            }

            @Override
            public void onDismissed() {
                statusView.setSelected(false);
            }
        });

        firstTab.setText(R.string.all_notice);
        secondTab.setText(R.string.mine_notice);
        if (showOwnTab) {
            addFooterView(R.layout.activity_notice);
            findViewById(R.id.tv_commit).setOnClickListener(this);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 is the public tab, and the status filter is shown only there.
                    int visible = position == 0 ? View.VISIBLE : View.GONE;
                    statusView.setVisibility(visible);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        ((ConstantContract.ConstantPresenter) presenter).loadConstants();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            // The listener for tv_commit is attached only when showOwnTab is true, so this branch
            // runs only for normal users.
            ARouter.getInstance().build("/notice/AddNoticeActivity").navigation();
        }
    }

    @Override
    public void onAdapterReady(FragmentListAdapter adapter) {
        // Page order must match the rest of the class: index 0 is always publicFragment, and index
        // 1, when present, is ownFragment.
        List<Fragment> fragments = new ArrayList<>(); // 加载fragments页面
        if (showOwnTab) {
            publicFragment = (NoticeChildFragment) ARouter.getInstance().build("/notice/NoticeChildFragment")
                    .withBoolean("isOwn", false)
                    .navigation();
            ownFragment = (NoticeChildFragment) ARouter.getInstance().build("/notice/NoticeChildFragment")
                    .withBoolean("isOwn", true)
                    .navigation();
            fragments.add(publicFragment);
            fragments.add(ownFragment);
        } else {
            publicFragment = (NoticeChildFragment) ARouter.getInstance().build("/notice/NoticeChildFragment")
                    .withBoolean("isOwn", false)
                    .navigation();
            fragments.add(publicFragment);
        }
        adapter.setFragments(fragments);
    }

    @Override
    public boolean isSearchTypeEnabled() {
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        return new NoticeTypeOnlyPresenter();
    }

    @Override
    public void showConstants(List<ConstantInfo> constantInfoList) {
        // A null list leaves the current type choices and the fragments unchanged.
        if (constantInfoList != null) {
            // typeList is cleared and refilled rather than replaced, so it stays the same list
            // object that was passed to typePopup in initData.
            typeList.clear();
            // The all entry is prepended only to typeList; the fragments receive the raw list
            // without it.
            ConstantInfo all = new ConstantInfo("", getString(R.string.all));
            typeList.add(all);
            typeList.addAll(constantInfoList);

            // 将公告类型同步给已创建的子页面
            if (publicFragment != null) {
                publicFragment.showNoticeTypes(constantInfoList);
            }
            if (ownFragment != null) {
                ownFragment.showNoticeTypes(constantInfoList);
            }
        }
    }
}
