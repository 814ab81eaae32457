package com.veldafen.baselib.ui.mvp;

import android.content.Context;

import com.google.gson.Gson;
import com.preference.ImageLoader;
import com.veldafen.baselib.database.DaoHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every presenter. The module components fill context, daoHelper, guardPreference and
 * gson; the screen attaches itself as view in onCreate and detaches in onDestroy, which also
 * cancels the requests still running.
 */
public abstract class BasePresenter<V extends MvpView> {

    public Context context;

    public DaoHelper daoHelper;

    public ImageLoader guardPreference;

    public Gson gson;

    public V view;

    /**
     * Requests to cancel on detach. Presenters use both names, so both point at the same set.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CompositeDisposable disposables = compositeDisposable;

    /** Shows a message on the attached screen, if any. */
    public final Toast toast = new Toast();

    public void attachView(V view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void detachView() {
        view = null;
        compositeDisposable.clear();
    }

    public final class Toast {
        public void show(String message) {
            if (view != null) {
                view.showToast(message);
            }
        }
    }
}
