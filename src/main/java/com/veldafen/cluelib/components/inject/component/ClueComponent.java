/*
 * Declares injection entry points for clue presenters and for the add-clue and clue-detail
 * activities. DaggerClueComponent implements them.
 */
package com.veldafen.cluelib.components.inject.component;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluelib.clue.AddClueActivity;
import com.veldafen.cluelib.clue.ClueDetailActivity;
import com.veldafen.cluelib.presenter.ClueBasePresenter;

public interface ClueComponent {
    void inject(ClueBasePresenter<MvpView> presenter);
    //Activity
    void inject(AddClueActivity activity);
    void inject(ClueDetailActivity activity);
}
