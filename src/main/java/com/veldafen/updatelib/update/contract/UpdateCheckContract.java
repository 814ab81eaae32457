/*
 * Contract for the app version check: the presenter runs checkUpdate, and the view receives the
 * update info through showUpdateInfo, or null (see the implementation).
 */
package com.veldafen.updatelib.update.contract;

import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.updatelib.presenter.UpdatePresenter;

/**
 * 检查APP 版本更新Contract
 */

public interface UpdateCheckContract {

    interface CheckView extends MvpView {

        void showUpdateInfo(CheckApkUpdateInfo updateInfo);
    }

    abstract class CheckPresenter extends UpdatePresenter<UpdateCheckContract.CheckView> {

        public abstract void checkUpdate();
    }
}
