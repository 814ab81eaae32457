/*
 * Runs a two-tab person management screen. The first tab shows a person list, or in police mode a
 * user-group fragment; the second shows a group list. initData reads the intent flags through
 * ARouter and sets the title. In non-police mode it also adds two filter chips: one for register,
 * whose options come from online users loaded by the presenter, and one for activation status,
 * with three fixed options. Search text goes to whichever fragment is on the current page. The
 * register popup is built lazily: showFilterPopup requests online users while the item list is
 * empty, and showOnlineUsers fills the list and calls showFilterPopup again to build it.
 */
package com.veldafen.usermanagerlib.usermanager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.popup.ConstantPopupMenu;
import com.veldafen.baselib.ui.adapter.FragmentListAdapter;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.SearchTypeView;
import com.veldafen.usermanagerlib.R;
import com.veldafen.usermanagerlib.data.OnlineUserInfo;
import com.veldafen.usermanagerlib.usermanager.contract.OnlineUserContract;
import com.veldafen.usermanagerlib.usermanager.fragment.GroupListFragment;
import com.veldafen.usermanagerlib.usermanager.fragment.PersonListFragment;
import com.veldafen.usermanagerlib.usermanager.fragment.UserGroupFragment;
import com.veldafen.usermanagerlib.usermanager.presenter.OnlineUserPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usermanager/PersonManagerActivity")
public class PersonManagerActivity extends BasePagerActivity implements OnlineUserContract.OnlineUserView {

    /**
     * Empty until showOnlineUsers fills it with an "all" entry ("-1") followed by one entry per
     * online user; showFilterPopup treats empty as "not loaded yet".
     */
    private List<ConstantInfo> registerFilterItems = new ArrayList<>();
    private List<ConstantInfo> activateFilterItems = new ArrayList<>();
    private SearchTypeView registerSearchView, activateSearchView;
    /**
     * registerFilterPopup stays null until the register items exist; activateFilterPopup is built
     * in initData, and only in non-police mode.
     */
    private ConstantPopupMenu registerFilterPopup, activateFilterPopup;
    private UserGroupFragment userGroupFragment;
    /**
     * Set only in non-police mode; in police mode userGroupFragment takes the first page instead.
     */
    PersonListFragment personListFragment;
    private GroupListFragment groupListFragment;
    /**
     * Filled from the "isPolice" extra; it chooses the first-tab fragment, whether filter chips
     * exist and the search hint.
     */
    @Autowired
    public boolean isPolice;
    /**
     * Affects only the title, where it takes precedence over isPolice.
     */
    @Autowired
    public boolean isBaoAnAdmin = false;

    @Override
    public void initData() {
        // Injection must come before the flags are read below, or both would still hold their
        // defaults.
        ARouter.getInstance().inject(this);
        // The title is chosen in order: isBaoAnAdmin true gives the security-admin label whatever
        // isPolice is; otherwise isPolice true gives the police label; otherwise the generic
        // label.
        setToolbarTitleRes(isBaoAnAdmin ? R.string.baoan_admin_person_manager_label : isPolice ? R.string.police_person_manager_label : R.string.person_manager_label);
        firstTab.setText(R.string.all_receiver);
        secondTab.setText(R.string.custom_group);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the person tab and page 1 the group tab. The chips exist only when not
                // in police mode, so the guard avoids touching null views.
                if (position == 0) {
                    if (!isPolice) {
                        registerSearchView.setVisibility(View.VISIBLE);
                        activateSearchView.setVisibility(View.VISIBLE);
                    }
                    setSearchHint(getSearchHint());
                } else {
                    if (!isPolice) {
                        registerSearchView.setVisibility(View.GONE);
                        activateSearchView.setVisibility(View.GONE);
                    }
                    setSearchHint(getString(R.string.search_group_user_tip));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // In police mode no chips are created and both search-type views stay null, which is why
        // every use of them elsewhere is guarded by isPolice.
        if(!isPolice) {
            registerSearchView = addSearchType(0, getString(R.string.register_title), new OnSearchTypeClickListener() {
                @Override
                public void onSearchTypeClick(SearchTypeView v) {
                    // If online users have not arrived yet, a click only retries the load (or
                    // builds the popup); the popup is not shown on that click.
                    if (registerFilterPopup == null) {
                        showFilterPopup();
                    } else {
                        registerFilterPopup.show(v.getRootView(), 0);
                    }
                }
            });
            activateSearchView = addSearchType(1, getString(R.string.activate_status), new OnSearchTypeClickListener() {
                @Override
                public void onSearchTypeClick(SearchTypeView v) {
                    // activateFilterPopup is built further down in this same block, so it exists
                    // before any click can reach this line.
                    activateFilterPopup.show(v.getRootView(), 0);
                }
            });

            // Starts the online-user load early, so the register popup is usually ready by the
            // first click.
            showFilterPopup();

            // The value is what setCheckType receives: "-1" for all, "0" for unactivated, "1" for
            // activated.
            activateFilterItems.add(new ConstantInfo("-1", getString(R.string.all)));
            activateFilterItems.add(new ConstantInfo("0", getString(R.string.unactivated)));
            activateFilterItems.add(new ConstantInfo("1", getString(R.string.activated)));
            activateFilterPopup = new ConstantPopupMenu(this, activateFilterItems, new ConstantPopupMenu.OnConstantSelectListener() {
                @Override
                public void onDismissed() {
                    clearSearchTypeSelection();
                }

                @Override
                public void onConstantSelected(ConstantInfo constantInfo) {
                    activateSearchView.setSearchText(constantInfo.getCfgText());
                    // The filter is applied only while the person tab is showing; on the other
                    // page only the chip label changes.
                    if (viewPager.getCurrentItem() == 0) {
                        personListFragment.setCheckType(constantInfo.getCfgValue());
                    }
                }
            });
        }
    }

    // Loads the online users first; the popup is built once they have arrived.
    private void showFilterPopup() {
        // The list is created non-null, so in practice only emptiness matters; each call made
        // while it is empty issues a fresh load. The cast relies on the presenter from
        // createPresenter being an OnlineUserListPresenter.
        if (registerFilterItems == null || registerFilterItems.size() <= 0) {
            ((OnlineUserContract.OnlineUserListPresenter) mPresenter).loadOnlineUsers();
        } else {
            // The popup is built at most once; a later showOnlineUsers refills the list but does
            // not build a new popup.
            if (registerFilterPopup != null) {
                return;
            }
            registerFilterPopup = new ConstantPopupMenu(this, registerFilterItems, new ConstantPopupMenu.OnConstantSelectListener() {
                @Override
                public void onDismissed() {
                    clearSearchTypeSelection();
                }

                @Override
                public void onConstantSelected(ConstantInfo constantInfo) {
                    registerSearchView.setSearchText(constantInfo.getCfgText());
                    if (viewPager.getCurrentItem() == 0) {
                        // setStatus receives either "-1" for all or the selected user's id as a
                        // string.
                        personListFragment.setStatus(constantInfo.getCfgValue());
                    }
                }
            });
        }
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        super.onSearchTextChanged(keyword);
        // Page 0 sends the keyword to the person list, or to the user-group fragment in police
        // mode; page 1 sends it to the group list.
        if (viewPager.getCurrentItem() == 0) {
            if (!isPolice) {
                personListFragment.setKeyword(keyword);
            } else {
                userGroupFragment.setKeyword(keyword);
            }
        } else {
            groupListFragment.setKeyword(keyword);
        }
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void onAdapterReady(FragmentListAdapter adapter) {
        // List order fixes page indexes: index 0 is the first tab and index 1 the second, which
        // onPageSelected and onSearchTextChanged both assume. isPolice, as read at this moment,
        // chooses which fragments are built.
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment = null;
        if (!isPolice) {
            personListFragment = (PersonListFragment) ARouter.getInstance().build("/usermanager/PersonListFragment").navigation();
            fragment = personListFragment;
            groupListFragment = (GroupListFragment) ARouter.getInstance().build("/usermanager/GroupListFragment")
                    .withBoolean("isPolice", false)
                    .navigation();
        } else {
            userGroupFragment = (UserGroupFragment) ARouter.getInstance().build("/usermanager/UserGroupFragment")
                    .withInt("module", 5)
                    .withInt("selectMode", 1)
                    .withBoolean("isCustomGroup", false)
                    .withBoolean("isPolice", true)
                    .navigation();
            fragment = userGroupFragment;
            groupListFragment = (GroupListFragment) ARouter.getInstance().build("/usermanager/GroupListFragment")
                    .withBoolean("isPolice", true)
                    .navigation();
        }
        fragments.add(fragment);
        fragments.add(groupListFragment);
        adapter.setFragments(fragments);
    }

    @Override
    public BasePresenter createPresenter() {
        // showFilterPopup casts this presenter to OnlineUserContract.OnlineUserListPresenter.
        return new OnlineUserPresenter();
    }

    @Override
    public void showOnlineUsers(List<OnlineUserInfo> onlineUsers) {
        // A null or empty result is ignored, leaving earlier items and popup untouched. clear()
        // keeps repeated loads from duplicating entries. For example, users (7, "A") and (9, "B")
        // give items ["-1" all, "7" A, "9" B].
        if (onlineUsers != null && onlineUsers.size() > 0) {
            registerFilterItems.clear();
            registerFilterItems.add(new ConstantInfo("-1", getString(R.string.all)));
            for (OnlineUserInfo onlineUserInfo : onlineUsers) {
                ConstantInfo constantInfo = new ConstantInfo();
                constantInfo.setCfgText(onlineUserInfo.getName());
                constantInfo.setCfgValue(String.valueOf(onlineUserInfo.getId()));
                registerFilterItems.add(constantInfo);
            }
            // The list is now non-empty, so this call builds the popup instead of loading again.
            showFilterPopup();
        }
    }

    @Override
    public boolean isSearchTypeEnabled() {
        return true;
    }

    @Override
    public String getSearchHint() {
        return getString(isPolice ? R.string.search_police_user_tip : R.string.search_register_user_tip);
    }
}
