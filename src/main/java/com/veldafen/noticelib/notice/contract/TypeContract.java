/*
 * Declares the MVP pair for loading notice types: TypeView receives the constants through
 * showTypes, and TypePresenter declares loadTypes.
 */
package com.veldafen.noticelib.notice.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.noticelib.presenter.NoticePresenter;

import java.util.List;

public interface TypeContract {

    interface TypeView extends MvpView {
        void showTypes(List<ConstantInfo> constants);
    }

    abstract class TypePresenter extends NoticePresenter<TypeView> {
        public abstract void loadTypes();
    }
}
