/*
 * Declares the sign library's two injection targets: SignActivity, and a SignBasePresenter typed
 * with the plain MvpView view.
 */
package com.veldafen.signlib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.signlib.mvp.SignBasePresenter;
import com.veldafen.signlib.sign.SignActivity;

public interface SignComponent {

    void inject(SignActivity activity);

    void inject(SignBasePresenter<MvpView> presenter);
}
