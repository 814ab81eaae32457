/*
 * Builds a fragment's root view with or without a toolbar, puts the subclass's content view into
 * its container, and then passes the finished view to initView. With the toolbar enabled, it
 * installs the toolbar as the host activity's action bar and titles it with the activity's
 * manifest label. Loading indicators go to the host when it is a BaseActivity; otherwise they use
 * a loading layout stubbed into this fragment, with loadingDismissed tracking its state. The form
 * callbacks do nothing here.
 */
package com.veldafen.baselib.ui.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.R;
import com.veldafen.baselib.ui.mvp.BaseMVPFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.baselib.widget.LoadingView;
import com.veldafen.baselib.widget.form.FormCallback;

public abstract class ToolbarFragment<V extends MvpView,P extends BasePresenter<V>> extends BaseMVPFragment<V, P> implements View.OnClickListener, FormCallback {

    private View rootView;

    private FrameLayout containerLayout;
    private ViewStub loadingStub; //加载动画布局对象
    private LoadingView loadingView; //加载动画控件
    /**
     * False while this fragment's own loading layout is showing; it does not change when the host
     * activity handles loading.
     */
    boolean loadingDismissed = true;

    private FrameLayout toolLayout;
    private TextView titleView;
    private TextView backView;
    protected Toolbar toolbar;

    private AppCompatActivity activity;

    protected ImageLoader cache = ImageLoader.getInstance(getContext());
    public ARouter router = ARouter.getInstance();


    /**
     * 是否启用标题栏
     */
    protected boolean isToolbarEnabled() {
        return false;
    }

    protected abstract void initView(View view);

    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isToolbarEnabled chooses the layout, and titleView, backView, toolLayout and toolbar are
        // set only in this branch.
        if (isToolbarEnabled()) {
            rootView = inflater.inflate(R.layout.layout_toolbar, container, false);

            toolLayout = (FrameLayout) rootView.findViewById(R.id.layout_tool);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            backView = (TextView) rootView.findViewById(R.id.tv_back);
            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

            // Options menu callbacks are turned on because the toolbar becomes the activity's
            // action bar.
            setHasOptionsMenu(true);
            activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);

            backView.setOnClickListener(this);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadingDismissed) {

                    } else {

                    }
                }
            });

            ActionBar actionBar = activity.getDelegate().getSupportActionBar();
            if (actionBar != null) {
                // Shows the up arrow and hides the action bar's own title, since titleView
                // displays the title instead.
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }

            try {
                // The title comes from the host activity's manifest label; if the lookup throws,
                // the stack trace is printed and the title text stays as it was.
                PackageManager pm = activity.getPackageManager();
                ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
                titleView.setText(info.loadLabel(pm).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rootView = inflater.inflate(R.layout.layout_not_toolbar, container, false);
        }

        loadingStub = rootView.findViewById(R.id.view_stub_loading);
        loadingView = (LoadingView) loadingStub.findViewById(R.id.mLoadingView);
        containerLayout = (FrameLayout) rootView.findViewById(R.id.container_layout);
        // createContentView runs here during view creation, and initView runs only later in
        // onViewCreated, so subclasses can use the views they inflated.
        containerLayout.addView(createContentView(inflater));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {

        }
    }

    /**
     * 显示加载动画
     *
     * @param msgId 可传入字及多个字符串，显示在加载动画的文字
     */
    @Override
    public final void showLoading(String... msgId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(msgId);
        } else {
            // Making the stub visible inflates it the first time, which is why the LoadingView is
            // looked up again from rootView afterwards.
            loadingStub.setVisibility(View.VISIBLE);
            loadingView = rootView.findViewById(R.id.mLoadingView);

            // Only the first message is shown; a null or empty array keeps the current text.
            if (msgId != null && msgId.length > 0) {
                loadingView.setLoadingText(msgId[0]);
            }
            loadingDismissed = false;
        }
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public final void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        } else {
            // Once the stub has been inflated, setting its visibility applies to the inflated
            // layout.
            loadingStub.setVisibility(View.GONE);
            loadingDismissed = true;
        }
    }

    /**
     * 设置标题栏显示的字符串
     *
     * @param resId 资源id
     */
    public final void setTitleRes(int resId) {
        // Does nothing without a toolbar, since titleView is null in that case; the same holds for
        // setTitleColor.
        if (isToolbarEnabled()) {
            String title = getString(resId);
            if (isToolbarEnabled()) {
                titleView.setText(title);
            }
        }
    }

    public final void setTitleColor(int colorRes) {
        if (isToolbarEnabled()) {
            titleView.setTextColor(getResources().getColor(colorRes));
        }
    }

    @Override
    public void onFormStart(int id) {

    }

    /**
     * Final and empty, so of the form callbacks, subclasses can react only to onFormStart.
     */
    @Override
    public final void onFormEnd(int id) {

    }

    @Override
    public final void onFormChange(int id) {

    }

}
