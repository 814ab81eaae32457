/*
 * Lets the user pick identity types to register under, split into a social group shown as a list
 * and a helper group shown as tappable rows. Tapping a tab clears the selection and calls
 * refreshTypeSection, which shows that group's cached types or asks the presenter for them.
 * onRegisterTypesLoaded then renders and caches the answer. Preselection comes from
 * userGroupCodes, built in onCreate from the stored user's groups. Every picker writes into
 * selectedRegisterTypes, which the next button sends to checkRegisterTime, and
 * onRegisterTimeChecked then opens the authenticate screen.
 */
package com.veldafen.loginlib.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.pulltorefrsh.RecyclerListView;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.data.RegisterTypeResult;
import com.veldafen.loginlib.login.adapter.RegisterTypeAdapter;
import com.veldafen.loginlib.login.contract.RegisterTypeContract;
import com.veldafen.loginlib.login.presenter.RegisterTypePresenterImpl;
import com.veldafen.loginlib.login.view.RegisterTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择身份
 */
@Route(path = "/login/SelectIdentifyActivity")
public class SelectIdentifyActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, RegisterTypeContract.RegisterTypeView2 {
    private LinearLayout layoutType;
    private FrameLayout layoutSocial;
    private FrameLayout layoutHelper;
    /**
     * Holds the helper group's RegisterTypeView rows. refreshTypeSection empties it before each
     * redraw so rows are never added twice.
     */
    private LinearLayout layoutRegisterTypes;
    /**
     * Shows the social group. Only one of this list and layoutType is visible at a time.
     */
    private RecyclerListView recyclerRegisterTypes;
    private RegisterTypeAdapter registerTypeAdapter;

    /**
     * 服务组缓存
     */
    private List<RegisterTypeResult.RegisterType> socialRegisterTypes = new ArrayList<>();

    /**
     * 帮扶组缓存
     */
    private List<RegisterTypeResult.RegisterType> helperRegisterTypes = new ArrayList<>();

    private List<RegisterTypeView> typeViewList = new ArrayList<>();

    /**
     * Rows made by addTypeViews and reused by position, so returning to the helper tab does not
     * build new views. A row's type, label and click handler are set only when the row is first
     * created.
     */
    private List<RegisterTypeView> typeViewCache = new ArrayList<>();
    /**
     * 当前选择的身份类型，支持多类型选择，此集合存储所有要注册的角色
     */
    private List<RegisterTypeResult.RegisterType> selectedRegisterTypes = new ArrayList<>();

    /**
     * 来源标识（默认 1）
     */
    @Autowired
    public int mFrom = 1;

    /**
     * 已选身份 有值则默认选择这些身份
     */
    public String userGroupCodes = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identify);
        setStatusBarStyle(getResources().getColor(R.color.main_color), false);
        // Fills mFrom from the route extras. It must run before the mFrom check below, or the
        // default 1 would always be read.
        ARouter.getInstance().inject(this);
        UserInfo userInfo = ImageLoader.getUserInfo();
        // The stored user's groups preselect types only when the source is not 1. Otherwise
        // userGroupCodes stays empty and the first item is picked by default.
        if (mFrom != 1) {
            // 处理已选角色数据
            if (userInfo != null && userInfo.getUserGroups() != null) {
                // Each code is followed by a comma, so codes A and B give "A,B,". That lets the
                // lookups match ",B," for the last code as well.
                StringBuilder stringBuilder = new StringBuilder();
                for (UserGroup u : userInfo.getUserGroups()) {
                    stringBuilder.append(u.getCode());
                    stringBuilder.append(",");
                }
                userGroupCodes = stringBuilder.toString();
            }
        }

        layoutType = findViewById(R.id.layout_type);
        layoutSocial = findViewById(R.id.layout_social);
        layoutHelper = findViewById(R.id.layout_helper);
        layoutRegisterTypes = findViewById(R.id.layout_register_type);
        recyclerRegisterTypes = findViewById(R.id.activity_select_identify_layout_social_register_type);
        registerTypeAdapter = new RegisterTypeAdapter();
        registerTypeAdapter.setOnItemClickListener(this);
        recyclerRegisterTypes.setAdapter(registerTypeAdapter);
        recyclerRegisterTypes.setHasFixedSize(true);
        recyclerRegisterTypes.setListDivider(false);
        // The social tab starts selected, so the first refreshTypeSection shows or requests the
        // social group.
        layoutSocial.setSelected(true);
        layoutSocial.setOnClickListener(this);
        layoutHelper.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        // Initial visibility matches the social tab: the helper container is hidden and the list
        // is shown.
        layoutType.setVisibility(View.GONE);
        recyclerRegisterTypes.setVisibility(View.VISIBLE);

        refreshTypeSection();
    }

    /**
     * 选中注册身份
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (registerTypeAdapter != null) {
            // The social list allows only one choice. Every item is unchecked, the tapped one is
            // checked, and it replaces whatever selectedRegisterTypes held.
            for (RegisterTypeResult.RegisterType registerType : registerTypeAdapter.getData()) {
                registerType.setCheck(false);
            }
            RegisterTypeResult.RegisterType registerType = registerTypeAdapter.getItem(position);
            if (registerType != null) {
                registerType.setCheck(true);
                selectedRegisterTypes.clear();
                selectedRegisterTypes.add(registerType);
            }
            // Redraws the whole list, because the previously checked item may be anywhere in it.
            registerTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新身份类型区域
     */
    private void refreshTypeSection() {
        // The social tab's selected state, set by onCreate or onClick before this runs, decides
        // which group is shown.
        boolean isSocial = layoutSocial.isSelected();
        // Drops the helper rows so that addTypeViews can add them again without duplicates.
        layoutRegisterTypes.removeAllViews();
        // The container's selected state follows the helper tab.
        layoutRegisterTypes.setSelected(!isSocial);

        if (isSocial) {
            if (socialRegisterTypes.size() > 0) { //已缓存则不再请求接口
                layoutType.setVisibility(View.GONE);
                recyclerRegisterTypes.setVisibility(View.VISIBLE);
                applyTypeSelection(socialRegisterTypes);
            } else {
                // The loading indicator is hidden again in onRegisterTypesLoaded.
                showLoading(new String[0]);
                ((RegisterTypeContract.RegisterTypePresenter) presenter).loadRegisterTypes("mass_society", true);
            }
        } else {
            // An empty cache counts as not loaded, so an empty answer is requested again on every
            // switch to this tab.
            if (helperRegisterTypes.size() > 0) {
                layoutType.setVisibility(View.VISIBLE);
                recyclerRegisterTypes.setVisibility(View.GONE);
                addTypeViews(helperRegisterTypes);
            } else {
                showLoading(new String[0]);
                ((RegisterTypeContract.RegisterTypePresenter) presenter).loadRegisterTypes("mass_help", false);
            }
        }
    }

    /**
     * 根据已选身份刷新列表数据的选中状态
     */
    private void applyTypeSelection(List<RegisterTypeResult.RegisterType> registerTypes) {
        // A type is checked when userGroupCodes contains its cfgValue as a whole code. With no codes, only index 0
        // is checked. For example, codes "A,B," check types with cfgValue A and B.
        selectedRegisterTypes.clear();
        for (int i = 0; i < registerTypes.size(); i++) {
            RegisterTypeResult.RegisterType newRegisterType = registerTypes.get(i);
            if (TextUtils.isEmpty(userGroupCodes) && i == 0 || !TextUtils.isEmpty(userGroupCodes) && ("," + userGroupCodes).contains("," + newRegisterType.getCfgValue() + ",")) {
                selectedRegisterTypes.add(newRegisterType);
                newRegisterType.setCheck(true);
            } else {
                newRegisterType.setCheck(false);
            }
        }
        // The adapter gets the same list whose check flags were just set, so its rows show that
        // selection.
        registerTypeAdapter.replaceData(registerTypes);
    }

    /**
     * 添加角色布局
     */
    private void addTypeViews(List<RegisterTypeResult.RegisterType> types) {
        // Row i is taken from typeViewCache when it exists and is otherwise created and cached, so
        // cache index equals list position.
        for (int i = 0; i < types.size(); i++) {
            RegisterTypeView view;
            if (i < typeViewCache.size()) {
                view = typeViewCache.get(i);
            } else {
                view = new RegisterTypeView(this);
                view.registerType = types.get(i);
                view.typeName.setText(types.get(i).getCfgText());
                view.selectIcon.setVisibility(View.INVISIBLE);
                // Helper rows toggle independently, so several helper types can be chosen at once.
                // Each toggle adds or removes the row's type in selectedRegisterTypes.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof RegisterTypeView) {
                            RegisterTypeView view = (RegisterTypeView) v;
                            view.setSelected(!view.isSelected());
                            RegisterTypeResult.RegisterType registerType = view.getRegisterType();
                            if (view.isSelected()) {
                                selectedRegisterTypes.add(registerType);
                            } else {
                                selectedRegisterTypes.remove(registerType);
                            }
                        }
                    }
                });

                typeViewCache.add(view);
            }

            RegisterTypeResult.RegisterType registerType = types.get(i);

            boolean isHas = false;
            // Uses the same preselection rule as applyTypeSelection. It adds without clearing
            // selectedRegisterTypes and relies on callers having cleared it first.
            if (TextUtils.isEmpty(userGroupCodes) && i == 0 || !TextUtils.isEmpty(userGroupCodes) && ("," + userGroupCodes).contains("," + registerType.getCfgValue() + ",")) {
                isHas = true;
                selectedRegisterTypes.add(registerType);
            }

            // Selection state is set again on every redraw, including for reused rows.
            view.setSelected(isHas);
            layoutRegisterTypes.addView(view);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new RegisterTypePresenterImpl();
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final void onRegisterTypesLoaded(List<RegisterTypeResult.RegisterType> types, boolean isSocial) {
        // Loading is hidden even when types is null. In that case nothing is shown or cached, and
        // the next tab switch requests again.
        hideLoading();
        if (types != null) {
            if (isSocial) {
                //社会组织
                layoutType.setVisibility(View.GONE);
                recyclerRegisterTypes.setVisibility(View.VISIBLE);
                // The list is rendered first and then copied into the cache. The RegisterType
                // objects are shared, so their check flags carry into the cache.
                applyTypeSelection(types);

                socialRegisterTypes.clear();
                socialRegisterTypes.addAll(types);
            } else {
                //群众帮扶
                layoutType.setVisibility(View.VISIBLE);
                recyclerRegisterTypes.setVisibility(View.GONE);
                // Rows are added before caching. A later switch back redraws from
                // helperRegisterTypes without a request.
                addTypeViews(types);

                helperRegisterTypes.clear();
                helperRegisterTypes.addAll(types);
            }
        }
    }

    @Override
    public final void onRegisterTimeChecked(boolean startOrNot, String hint) {
        // When the presenter allows it, opens the authenticate screen, passing hint as userGroups
        // and forwarding mFrom. Otherwise nothing happens here.
        if (startOrNot) {
            ARouter.getInstance().build("/login/AuthenticateActivity")
                    .withString("userGroups", hint)
                    .withInt("mFrom", mFrom)
                    .navigation();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_social) {  //点击社会组织身份
            layoutSocial.setSelected(true);
            layoutHelper.setSelected(false);
            // Switching tabs discards picks from the other group before refreshTypeSection
            // rebuilds the selection.
            selectedRegisterTypes.clear();
            refreshTypeSection();
        } else if (id == R.id.layout_helper) {  //点击群众帮扶身份
            layoutSocial.setSelected(false);
            layoutHelper.setSelected(true);
            selectedRegisterTypes.clear();
            refreshTypeSection();
        } else if (id == R.id.tv_next) {  //点击了下一步 需要校验注册时间
            // Next needs at least one selected type. The answer comes back through
            // onRegisterTimeChecked.
            if (selectedRegisterTypes != null && selectedRegisterTypes.size() > 0) {
                ((RegisterTypeContract.RegisterTypePresenter) presenter).checkRegisterTime(selectedRegisterTypes);
            } else {
                showToast(getString(R.string.register_role_empty_tip));
            }
        } else if (id == R.id.tv_login) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        }
    }
}
