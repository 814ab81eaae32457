/*
 * Shared presenter base that gets its TaskApiService injected through the task module's Dagger
 * component when it is constructed.
 */
package com.veldafen.tasklib.task.base;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.tasklib.components.inject.TaskDagger;
import com.veldafen.tasklib.network.api.TaskApiService;

/**
 * <p>基类Presenter
 *
 **/
public class BaseTaskPresenter<V extends MvpView> extends BasePresenter<V> {
    /**
     * Set by the inject call in the constructor, so subclasses can use it from the moment the
     * object exists.
     */
    public TaskApiService apiService;

    public BaseTaskPresenter() {
        // The cast goes through the raw type because inject expects BaseTaskPresenter<MvpView>,
        // and a direct cast from BaseTaskPresenter<V> will not compile.
        TaskDagger.getDaggerComponent().inject((BaseTaskPresenter<MvpView>) (BaseTaskPresenter) this);
    }
}
