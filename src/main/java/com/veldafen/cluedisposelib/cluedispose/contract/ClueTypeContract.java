/*
 * Pairs a view that receives a list of clue types with a presenter base. Its loadClueTypes takes
 * no arguments, and results arrive through showClueTypes.
 */
package com.veldafen.cluedisposelib.cluedispose.contract;

import com.veldafen.cluedisposelib.presenter.ClueDisposePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.data.ClueTypeInfo;

import java.util.List;

/**
 * desc   : 简报类型
 */
public interface ClueTypeContract {

    interface ClueTypeView extends MvpView {
        void showClueTypes(List<ClueTypeInfo> result);
    }

    abstract class ClueTypePresenter extends ClueDisposePresenter<ClueTypeView> {
        public abstract void loadClueTypes();
    }
}
