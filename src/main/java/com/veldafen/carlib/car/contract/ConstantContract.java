/*
 * Pairs a view that receives ConstantInfo lists with an abstract presenter that loads system
 * constants filtered by a keyword string.
 */
package com.veldafen.carlib.car.contract;

import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.carlib.base.ApiPresenter;

import java.util.List;

public interface ConstantContract {

    interface ConstantView extends MvpView {

        void showConstants(List<ConstantInfo> infoList);
    }

    abstract class ConstantPresenter extends ApiPresenter<ConstantView> {

        public abstract void loadConstants(String keyword);
    }
}
