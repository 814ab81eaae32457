package com.veldafen.tasklib.task.contract;

import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.data.ExecuteTimeInfo;
import com.veldafen.tasklib.data.TaskMainInfo;
import com.veldafen.tasklib.task.base.BaseTaskPresenter;

import java.util.List;

/**
 * MVP contract for a task's execution time, covering sign-in, sign-out and cancel; the view gets
 * separate success callbacks for sign-in and sign-out.
 */
public interface TaskExecuteTimeContract {

    interface IView extends MvpView {
        void showExecuteTime(ExecuteTimeInfo executeTimeInfo);

        void showTaskMain(TaskMainInfo taskMainInfo);

        void showSubLocations(List<SubLocationInfo> subLocationList);

        void onSignInSuccess();

        void onSignOutSuccess();
    }

    abstract class IPresenter extends BaseTaskPresenter<IView> {
        public abstract void loadExecuteTime(int taskId);

        public abstract void signIn(int taskId, double lon, double lat, String address);

        /**
         * signOut takes only the task id, while signOutAt also carries a position and address.
         */
        public abstract void signOut(int taskId);

        public abstract void signOutAt(int taskId, double lon, double lat, String address);

        public abstract void cancelTask(int taskId);
    }
}
