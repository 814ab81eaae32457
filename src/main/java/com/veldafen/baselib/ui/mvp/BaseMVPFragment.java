/*
 * Fragment base whose subclass supplies the presenter through createPresenter; both presenter
 * fields hold that one instance, which is attached in onCreate and detached in onDestroy. The
 * message methods go to ToastUtils with the fragment's context, and dismissLoading forwards to the
 * subclass's hideLoading.
 */
package com.veldafen.baselib.ui.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldafen.baselib.utils.ToastUtils;

/**
 * Fragment side of MVP: creates its presenter in onCreate and attaches itself as the view.
 */
public abstract class BaseMVPFragment<V extends MvpView, P extends BasePresenter<V>> extends Fragment implements MvpView {

    public P presenter;

    /** The same presenter; screens use both names. */
    public P mPresenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields get the same object, so code reading either name sees one presenter.
        presenter = mPresenter = createPresenter();
        // A null from createPresenter skips attaching, and onDestroy then skips detaching too.
        if (presenter != null) {
            // The cast is unchecked, so it only holds when the subclass itself implements V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShort(getContext(), resId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(getContext(), message);
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    public void showTip(String message) {
        ToastUtils.showLong(getContext(), message);
    }
}
