/*
 * A presenter submits a text remark for one task, and the view is told through onCommentSuccess
 * when the submission succeeds.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

public interface TaskCommentContract {

    interface View2 extends MvpView {
        void onCommentSuccess();
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void submitComment(int taskId, String evaluateRemark);
    }
}
