/*
 * Pairs a category view with a presenter that loads category tasks or searches them. Results
 * arrive through showCategories, whose isSearch flag marks search results, and submit outcomes
 * come as separate success and failure callbacks.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.TaskCategoryInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

public interface TaskCategoryContract {

    interface View2 extends MvpView {
        void showCategories(List<TaskCategoryInfo> categoryInfo, boolean isSearch);

        void onSubmitSuccess();

        void onSubmitFailure();
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void loadCategoryTasks(int isOnlyToday);

        public abstract void searchTasks(String searchStr);

        public abstract void searchTasksByKeyword(String searchStr, boolean isManualSearch);
    }
}
