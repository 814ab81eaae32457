package com.veldafen.baselib.ui.mvp;

/**
 * What a presenter may ask of its screen: a loading overlay and short messages.
 */
public interface MvpView {

    /** Only the first text, when given, is shown under the spinner. */
    void showLoading(String... values);

    void hideLoading();

    /** Same as hideLoading. */
    void dismissLoading();

    void showToast(int resId);

    void showToast(String message);

    void showToastRes(int resId);

    void showTip(String message);
}
