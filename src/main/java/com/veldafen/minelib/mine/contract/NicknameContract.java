/*
 * Pairs a nickname view with a presenter that either updates a nickname for a supplier code or
 * refreshes it. Both results reach the view as a NicknameInfo.
 */
package com.veldafen.minelib.mine.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.minelib.base.BasePresenter;
import com.veldafen.minelib.data.NicknameInfo;

/**
 * 昵称备注Contract类
 */

public interface NicknameContract {
    interface NicknameView extends MvpView{
        void showNickname(NicknameInfo nicknameInfo);
    }

    abstract class NicknamePresenter extends BasePresenter<NicknameView> {
        public abstract void updateNickname(String nickName, String supplierCode);
        public abstract void refresh();
    }
}
