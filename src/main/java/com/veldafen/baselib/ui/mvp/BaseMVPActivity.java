package com.veldafen.baselib.ui.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.utils.ToastUtils;

/**
 * Activity side of MVP: creates its presenter in onCreate and attaches itself as the view, and
 * receives its @Subscribe events from EventBus while it lives.
 */
public abstract class BaseMVPActivity<V extends MvpView, P extends BasePresenter<V>> extends AppCompatActivity implements MvpView {

    public P presenter;

    /** The same presenter; screens use both names. */
    public P mPresenter;

    /** May return null for a screen that loads nothing itself. */
    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    /**
     * Registered after the subclass's onCreate, once also when it registered itself there, so a
     * registration made there is let go of first.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** False once the activity is finishing or destroyed. */
    public boolean isReady() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShort(this, resId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    public void showTip(String message) {
        ToastUtils.showLong(this, message);
    }

    public void showTip(int resId) {
        showTip(getString(resId));
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessageRes(int resId) {
        showToast(resId);
    }
}
