/*
 * Screen for arranging the user's chosen services. A top ServiceItemView lists them, and category
 * views below offer services to add. onCreate picks the sources from ImageLoader when isPolice is
 * true and isPoliceCommonServer is false; otherwise it uses ServiceStore plus nine fixed
 * HomeRouter entries. It also keeps a copy of the starting list. The tab view's edit button enters
 * edit mode, onEdit changes currentServices, the complete menu item saves the list and makes it
 * the new baseline, and the back text cancels by restoring the copy.
 */
package com.veldafen.homelib.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.data.PicTextInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.ServiceStore;
import com.veldafen.homelib.R;
import com.veldafen.homelib.components.inject.HomeDagger;
import com.veldafen.homelib.helper.HomeRouter;
import com.veldafen.homelib.home.view.ServiceItemView;
import com.veldafen.homelib.home.view.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有服务
 */
@Route(path = "/home/AllServiceActivity")
public class AllServiceActivity extends BaseActivity implements ServiceItemView.EditCallback {

    private LinearLayout categoryLayout;
    ServiceItemView tabLayout;
    MenuItem completeMenuItem;
    List<ServiceItemView> categoryViews = new ArrayList<>();
    /**
     * Working list bound to the top view; onEdit adds to it and removes from it in place.
     */
    private List currentServices;
    /**
     * Kept as a separate copy so edits to currentServices do not reach it. Cancel restores from
     * it, and complete replaces it.
     */
    private List originalServices;

    private ServiceStore utils;

    private boolean isPolice;

    /**
     * Set by HomeComponent.inject during onCreate.
     */
    public ImageLoader presenter;

    /**
     * Written by ARouter's inject call in onCreate. When true, a user with isPolice set still gets
     * the ServiceStore and HomeRouter lists.
     */
    @Autowired
    public boolean isPoliceCommonServer;

    @Override
    public void onClick(View v) {
        // While editing, the back text acts as cancel. It leaves edit mode and rebinds the top
        // view to a new copy of originalServices, which drops unsaved adds and removes.
        if (v.getId() == R.id.tv_back) {
            completeMenuItem.setVisible(false);
            setBackText("");
            toolbar.setNavigationIcon(R.drawable.ic_back);
            tabLayout.setEdit(false);
            tabLayout.setAdd(false);
            tabLayout.setEditVisible(true);
            for (ServiceItemView categoryView : categoryViews) {
                categoryView.setEdit(false);
                categoryView.setAdd(true);
            }
            // A fresh copy, so edits made after cancelling cannot change originalServices.
            currentServices = new ArrayList<>(originalServices);
            tabLayout.bindData("", currentServices);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service);
        // Must run before the branch below that reads isPoliceCommonServer, or that branch sees
        // the field's default value.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        // getDaggerComponent returns null if HomeDagger.init never ran, and this call would then
        // throw a NullPointerException.
        HomeDagger.getDaggerComponent().inject(this);
        isPolice = UserRoles.isNormalUser(this);
        utils = ServiceStore.getInstance(this);
        ImageLoader presenter = ImageLoader.getInstance(this);
        //修改返回键的位置
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        backButton.setLayoutParams(layoutParams);
        tabLayout = (ServiceItemView) findViewById(R.id.layout_tab);
        categoryLayout = (LinearLayout) findViewById(R.id.layout_category);
        // Entering edit mode shows the complete item and the cancel text, hides the tab's edit
        // button and puts every category view into edit-with-add state.
        tabLayout.setEditClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on completeMenuItem having been set in onCreateOptionsMenu.
                completeMenuItem.setVisible(true);
                setBackTextRes(R.string.cancel);
                toolbar.setNavigationIcon(null);
                tabLayout.setEdit(true);
                tabLayout.setAdd(false);
                tabLayout.setEditVisible(false);
                for (ServiceItemView categoryView : categoryViews) {
                    categoryView.setEdit(true);
                    categoryView.setAdd(true);
                }
            }
        });
        List services = new ArrayList<>();
        // Police branch: the top list comes from getMyServices, with patrol and clue categories
        // below. addCategory drops either category when its list is null or empty.
        if (isPolice && !isPoliceCommonServer) {
            currentServices = presenter.getMyServices();
            addCategory("巡防联控", presenter.getPatrolServices());
            services = presenter.getClueServices();
            addCategory("线索管理", services);
        } else {
            // Nine fixed entries, indices 0 to 8, the same set ConvenienceServiceActivity lists.
            // Keep both in step.
            currentServices = utils.getServices();
            services.add(HomeRouter.getPicTextInfo(0));
            services.add(HomeRouter.getPicTextInfo(1));
            services.add(HomeRouter.getPicTextInfo(2));
            services.add(HomeRouter.getPicTextInfo(3));
            services.add(HomeRouter.getPicTextInfo(4));
            services.add(HomeRouter.getPicTextInfo(5));
            services.add(HomeRouter.getPicTextInfo(6));
            services.add(HomeRouter.getPicTextInfo(7));
            services.add(HomeRouter.getPicTextInfo(8));
            addCategory("便民服务", services);
        }

        // Baseline copy taken after the source has been chosen; cancel returns to it.
        originalServices = new ArrayList<>(currentServices);
        tabLayout.bindData("我的服务", currentServices);
        // The top view reports to onEdit as well, so removals made there reach currentServices.
        tabLayout.setEditCallback(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        completeMenuItem = menu.findItem(R.id.menu_complete);
        completeMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Complete leaves edit mode and saves the list.
        if (id == R.id.menu_complete) {
            completeMenuItem.setVisible(false);

            setBackText("");
            toolbar.setNavigationIcon(R.drawable.ic_back_black);
            tabLayout.setEdit(false);
            tabLayout.setEditVisible(true);
            for (ServiceItemView categoryView : categoryViews) {
                categoryView.setEdit(false);
            }
            // The saved list becomes the new baseline, so a later cancel returns to this state and
            // not to the one from onCreate.
            originalServices = new ArrayList<>(currentServices);
            // Saves to the same store the list was read from in onCreate, using the same role
            // test.
            if (isPolice && !isPoliceCommonServer) {
                ImageLoader.saveMyServices(currentServices);
            } else {
                ServiceStore.saveServices(currentServices);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Null or empty lists add no section. Each view that is added is tracked in categoryViews, so
     * the edit-mode toggles reach it.
     */
    private void addCategory(String title, List datas) {
        if (datas != null && datas.size() > 0) {
            ServiceItemView itemView = new ServiceItemView(this);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setEditCallback(this);
            itemView.setFirst(false);
            itemView.bindData(title, datas);
            categoryLayout.addView(itemView);
            categoryViews.add(itemView);
        }
    }

    /**
     * With add true, the item is refused when the police limit is reached or an item of the same
     * type is already present; otherwise a tab is appended and the item recorded. With add false,
     * the first element equal to data is removed.
     */
    @Override
    public void onEdit(Object data, boolean add) {
        if (add) {
            // The limit applies only to the ImageLoader lists. For example, with five services
            // listed, 5 >= 5 blocks a sixth.
            if (isPolice && !isPoliceCommonServer) {  //展示警务服务时，最多选5个
                if (currentServices.size() >= 5) {
                    showToast("最多添加5个服务");
                    return;
                }
            }
            boolean hasAdd = false;
            for (Object currentService : currentServices) {
                // && binds tighter than ||, so the test reads as: both are HomeItemInfo with equal
                // string types, or both are PicTextInfo with equal int types. Items of different
                // kinds never count as duplicates.
                if (currentService instanceof HomeItemInfo && data instanceof HomeItemInfo
                        && ((HomeItemInfo) data).getType().equals(((HomeItemInfo) currentService).getType())
                        || (currentService instanceof PicTextInfo && data instanceof PicTextInfo
                        && ((PicTextInfo) data).getType() == ((PicTextInfo) currentService).getType())) {
                    hasAdd = true;
                    break;
                }
            }
            if (hasAdd) {
                showToast("该服务已添加");
                return;
            }
            TabView tabView = tabLayout.addTab(data);
            tabView.setEditVisible(true);
            tabView.setEditIconState(false);
            currentServices.add(data);

        } else {
            currentServices.remove(data);
        }
    }

    /**
     * Returns no presenter; the screen's data comes from ImageLoader and ServiceStore instead.
     */
    @Override
    public final BasePresenter createPresenter() {
        return null;
    }
}
