/*
 * Base screen that wraps each subclass layout in a shared shell. The shell has an optional
 * toolbar, a status-bar style, a lazily inflated loading overlay and a back handler.
 * setContentView must run first, because it finds the toolbar views, the loading stub and the
 * content container that the other methods use. showLoading and hideLoading switch canGoBack, and
 * every back path runs through handleBack, so back is ignored while loading is shown. onPause
 * always hides the loading overlay. The router, image loader and Gson instances are created in
 * onCreate for subclasses to use.
 */
package com.veldafen.baselib.ui.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.preference.ImageLoader;
import com.veldafen.baselib.R;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.statusbar.StatusBarUtils;
import com.veldafen.baselib.widget.LoadingView;
import com.veldafen.baselib.widget.form.FormCallback;

public abstract class BaseActivity<V extends MvpView, P extends BasePresenter<V>> extends RequestPermissionActivity<V, P> implements View.OnClickListener, FormCallback {

    public Toolbar toolbar;

    protected TextView backButton;

    private TextView titleView;

    /**
     * Placeholder for the loading overlay; it is found in setContentView and inflated only when
     * showLoading first makes it visible.
     */
    private ViewStub loadingStub;

    private LoadingView loadingView;

    public ARouter router;

    public ImageLoader imageLoader;

    public Gson gson;

    /**
     * Holds the subclass layout inside the shared shell; set in setContentView and released in
     * onPause.
     */
    private FrameLayout contentContainer;

    private FrameLayout toolbarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        router = ARouter.getInstance();
        imageLoader = ImageLoader.getInstance(this);
        gson = new Gson();
    }

    /**
     * Cleared by showLoading and set again by hideLoading; handleBack only finishes while it is
     * true.
     */
    private boolean canGoBack = true;

    /**
     * Whether back closes the screen now; a screen may allow it even while loading.
     */
    public boolean canGoBack() {
        return canGoBack;
    }

    /**
     * When this returns false the toolbar fields stay null, so every toolbar method checks this
     * first.
     */
    protected boolean isToolbarEnabled() {
        return true;
    }

    public boolean isImmersiveEnabled() {
        return true;
    }

    private void updateToolbarStyle(int bgColor, boolean isLightView) {
        if (isToolbarEnabled()) {
            if (isLightView) {
                titleView.setTextColor(getResources().getColor(R.color.text_black));
                toolbar.setNavigationIcon(R.drawable.ic_back_black);
            } else {
                titleView.setTextColor(Color.WHITE);
                toolbar.setNavigationIcon(R.drawable.ic_back);
            }
            toolbarLayout.setBackgroundColor(bgColor);
        }
    }

    /**
     * When isImmersiveEnabled is false, the window gets a translucent status bar, plus a
     * transparent status bar colour on API 21+ or a translucent navigation bar below that. When it
     * is true, StatusBarUtils colours the bar, and isLightView chooses which helper is used.
     */
    public final void setStatusBarStyle(int bgColor, boolean isLightView) {
        if (!isImmersiveEnabled()) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            if (Build.VERSION.SDK_INT >= 21) {
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(winParams);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        } else {
            if (isLightView) {
                StatusBarUtils.setStatusBarColor(this, bgColor);
            } else {
                StatusBarUtils.setStatusBarColorLegacy(this, bgColor);
            }
        }
        // The toolbar is restyled in both cases so its background, title colour and back icon
        // match the status bar.
        updateToolbarStyle(bgColor, isLightView);
    }

    public final void hideTitle() {
        if (isToolbarEnabled()) {
            titleView.setVisibility(View.GONE);
        }
    }

    public final void showTitle() {
        if (isToolbarEnabled()) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public final void setToolbarTitle(String title) {
        if (isToolbarEnabled()) {
            titleView.setText(title);
        }
    }

    public final void setBackText(String text) {
        if (isToolbarEnabled()) {
            backButton.setText(text);
        }
    }

    public final void setToolbarTitleRes(int res) {
        if (isToolbarEnabled()) {
            setToolbarTitle(getString(res));
        }
    }

    public final void setBackTextRes(int res) {
        if (isToolbarEnabled()) {
            setBackText(getString(res));
        }
    }

    /**
     * Toolbar navigation, the home item, tv_back and the system back key all end here, so none of
     * them closes the screen while loading is shown.
     */
    protected void handleBack() {
        if (canGoBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Puts layoutResID inside layout_toolbar or layout_not_toolbar. Both shells must provide
     * view_stub_loading and container_layout, because the lookups below run in either case.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (isToolbarEnabled()) {
            getDelegate().setContentView(R.layout.layout_toolbar);
            toolbarLayout = findViewById(R.id.layout_tool);
            toolbar = findViewById(R.id.toolbar);
            titleView = findViewById(R.id.tv_title);
            backButton = findViewById(R.id.tv_back);
            backButton.setOnClickListener(this);
            setSupportActionBar(toolbar);

            if (getDelegate().getSupportActionBar() != null) {
                getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(false);
                toolbar.setNavigationIcon(R.drawable.ic_back);
                toolbar.setNavigationOnClickListener(v -> handleBack());
            }
            // Uses the activity's manifest label as the default title. If the lookup fails, the
            // title keeps its value from the layout.
            try {
                PackageManager pm = getPackageManager();
                ActivityInfo info = pm.getActivityInfo(getComponentName(), 0);
                titleView.setText(info.loadLabel(pm).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getDelegate().setContentView(R.layout.layout_not_toolbar);
        }
        // Applies a white, light style by default; a subclass can call setStatusBarStyle after
        // setContentView to replace it.
        setStatusBarStyle(Color.WHITE, true);
        loadingStub = findViewById(R.id.view_stub_loading);
        contentContainer = findViewById(R.id.container_layout);
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives the
        // view FrameLayout's default match-parent parameters.
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        contentContainer.addView(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            handleBack();
        }
    }

    /**
     * The first call inflates the stub, and later calls show the inflated view again. Only the
     * first string is used as the loading text, and with no strings the text is left as it was.
     * This needs setContentView to have run.
     */
    @Override
    public final void showLoading(String... values) {
        loadingStub.setVisibility(View.VISIBLE);
        loadingView = findViewById(R.id.mLoadingView);
        if (values != null && values.length > 0) {
            loadingView.setLoadingText(values[0]);
        }
        canGoBack = false;
    }

    @Override
    public final void hideLoading() {
        // The null check matters because onPause calls this even if setContentView was never
        // called.
        if (loadingStub != null) {
            loadingStub.setVisibility(View.GONE);
        }
        canGoBack = true;
    }

    /**
     * Leaving the screen always removes the loading overlay and allows back again before the
     * content views are released.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
        DensityUtils.releaseViews(contentContainer);
    }

    /**
     * Empty FormCallback hooks, kept so subclasses override only the ones they need.
     */
    @Override
    public void onFormChange(int maxLength) {

    }

    @Override
    public void onFormStart(int formCount) {

    }

    @Override
    public void onFormEnd(int formCount) {

    }
}
