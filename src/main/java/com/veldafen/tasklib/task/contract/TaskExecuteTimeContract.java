package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.ExecuteTimeInfo;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

/**
 * MVP contract for a task's execution time, covering sign-in and cancel; the view gets
 * separate success callbacks for sign-in and cancel.
 */
public interface TaskExecuteTimeContract {

    interface IView extends MvpView {
        void showExecuteTime(ExecuteTimeInfo executeTimeInfo);

        void showTaskMain(TaskMainInfo taskMainInfo);

        void showSubLocations(List<SubLocationInfo> subLocationList);

        void onSignInSuccess();

        void onCancelTaskSuccess();
    }

    abstract class IPresenter extends BaseTaskPresenter<IView> {
        public abstract void loadTaskMain(int taskId);

        public abstract void signIn(int taskId, double lon, double lat, String address);

        /**
         * loadSubLocations takes only the task id, while cancelTask also carries a position and address.
         */
        public abstract void loadSubLocations(int taskId);

        public abstract void cancelTask(int taskId, double lon, double lat, String address);

        public abstract void loadExecuteTime(int taskId);
    }
}
