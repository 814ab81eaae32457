/*
 * MVP contract for constants lookup: the presenter loads constants by a type name and hands the
 * list to the view through showConstants.
 */
package com.veldafen.personlib.person.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.personlib.presenter.PersonBasePresenter;

import java.util.List;

public interface ConstantContract {

    interface ConstantView extends MvpView {
        void showConstants(List<ConstantInfo> constants);
    }

    abstract class ConstantPresenter extends PersonBasePresenter<ConstantView> {
        public abstract void loadConstants(String typeName);
    }

}
