/*
 * Pairs a view that receives a list of daily tasks with a presenter that queries them by page
 * number and page size, plus six string filters such as category, execution status and sign-in
 * status.
 */
package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.DailyTaskInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

public interface DailyTaskContract {

    interface View2 extends MvpView {
        void showDailyTasks(List<DailyTaskInfo> dailyTaskInfo);
    }

    abstract class Presenter extends BaseTaskPresenter<View2> {
        public abstract void queryDailyTasks(int pageNo, int pageSize, String categoryId, String execStatus, String relevance, String signInStatus, String status, String subCategoryId);
    }
}
