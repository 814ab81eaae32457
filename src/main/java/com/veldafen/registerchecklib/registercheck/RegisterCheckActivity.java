/*
 * Shows a paged, searchable list of registered users filtered by check status. The inherited list
 * screen calls loadData for each page, which forwards the current checkStatus and searchText to
 * the presenter, and results come back through showRegisterUsers. Changing the status popup or the
 * search text updates the matching field and then calls autoRefresh, so the next load uses the new
 * value. Tapping a row opens that user's detail screen.
 */
package com.veldafen.registerchecklib.registercheck;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.RegisterUserInfo;
import com.veldafen.baselib.popup.ConstantPopupMenu;
import com.veldafen.baselib.ui.base.BaseListActivity;
import com.veldafen.baselib.ui.base.BasePagerActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.SearchTypeView;
import com.veldafen.registerchecklib.R;
import com.veldafen.registerchecklib.registercheck.adapter.RegisterCheckAdapter;
import com.veldafen.registerchecklib.registercheck.contract.RegisterUserListContract;
import com.veldafen.registerchecklib.registercheck.presenter.RegisterUserListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/registercheck/RegisterCheckActivity")
public class RegisterCheckActivity extends BaseListActivity implements RegisterUserListContract.RegisterUserListView {
    /**
     * Starts at 0 to match the initial search-type label, the uncheck entry of the popup;
     * CheckStatusListener overwrites it with the chosen value.
     */
    String checkStatus = "0";
    private String searchText;
    private ConstantPopupMenu statusPopup;
    /**
     * Package-private so CheckStatusListener can update its label.
     */
    SearchTypeView searchTypeView;

    @Override
    public final void initData() {
        searchTypeView = addSearchType(getString(R.string.uncheck), new BasePagerActivity.OnSearchTypeClickListener() {
            @Override
            public final void onSearchTypeClick(SearchTypeView view) {
                // statusPopup is assigned later in initData; this runs only on a click, after
                // initData has returned.
                statusPopup.show(view, 1);
            }
        });
        // check status filter: value -> label
        List<ConstantInfo> list = new ArrayList<>();
        // The value strings are sent unchanged as checkStatus by loadData: -1 for all, 0 for
        // unchecked, 1 for check success, 2 for check fail, as the labels show.
        list.add(new ConstantInfo("-1", getString(R.string.all)));
        list.add(new ConstantInfo("0", getString(R.string.uncheck)));
        list.add(new ConstantInfo("1", getString(R.string.check_success)));
        list.add(new ConstantInfo("2", getString(R.string.check_fail)));
        statusPopup = new ConstantPopupMenu(this, list, new CheckStatusListener(this));

        bindAdapter(new RegisterCheckAdapter(this));
    }

    @Override
    public final String getSearchHint() {
        return getString(R.string.search_register_user_tip);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new RegisterUserListPresenterImpl();
    }

    @Override
    public final void loadData(int pageIndex, int pageSize) {
        ((RegisterUserListContract.RegisterUserListPresenter) presenter).loadRegisterUsers(pageIndex, pageSize, checkStatus, searchText);
    }

    @Override
    public final void onAdapterItem(BaseQuickAdapter adapter, int position) {
        super.onAdapterItem(adapter, position);

        // isUserManager false makes the detail screen use the registration title; the navigation
        // asks for no result, so this list is not refreshed when the detail screen returns.
        ARouter.getInstance().build("/registercheck/RegisterUserActivity")
                .withString("userGroupId", ((RegisterUserInfo) adapter.getItem(position)).getUserGroupId())
                .withBoolean("isUserManager", false)
                .navigation();
    }

    @Override
    public final void showRegisterUsers(List<RegisterUserInfo> list) {
        recycleView.setData(list);
    }

    @Override
    public final boolean hasSearchMenu() {
        return true;
    }

    @Override
    public final boolean hasSearchType() {
        return true;
    }

    @Override
    public final void onSearchTextChanged(String text) {
        // Stored before autoRefresh so the reload reads the new text.
        searchText = text;
        recycleView.autoRefresh();
    }

}
