/*
 * Pairs a view that receives the list of clue types with an abstract presenter that loads them in
 * one call, on the shared clue presenter base.
 */
package com.veldafen.cluelib.clue.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.data.ClueTypeInfo;
import com.veldafen.cluelib.presenter.ClueBasePresenter;

import java.util.List;

public interface ClueTypeContract {
    interface ClueTypeView extends MvpView {
        void showClueTypes(List<ClueTypeInfo> clueTypeInfos);
    }

    abstract class ClueTypePresenter extends ClueBasePresenter<ClueTypeView> {
        public abstract void loadClueTypes();
    }
}
