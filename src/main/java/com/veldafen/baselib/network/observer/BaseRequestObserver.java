/*
 * Subscriber base for network calls that sorts each emitted item into success or server error and
 * reports failures through subclass hooks. An item that is a BaseResponse reaches onSuccess only
 * when isSuccess holds. Otherwise its message goes to showMessage, some codes open the login or
 * update screen through ARouter, and the rest are also toasted through the attached presenter.
 * Items of any other type go straight to onSuccess. Transport errors reach showMessage with the
 * throwable's localized message.
 */
package com.veldafen.baselib.network.observer;

import android.content.Context;
import android.text.TextUtils;

import com.veldafen.baselib.components.inject.BaseDagger;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.ui.mvp.BasePresenter;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.subscribers.DisposableSubscriber;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 网络请求回调，处理服务器返回的错误码并跳转到对应页面
 * </pre>
 */
public abstract class BaseRequestObserver<T> extends DisposableSubscriber<T> {
    private BasePresenter view;
    @Inject
    protected ARouter router;
    @Inject
    protected Context context;

    public BaseRequestObserver() {
        this(null);
    }

    @SuppressWarnings("unchecked")
    public BaseRequestObserver(BasePresenter basePresenter) {
        // Dagger fills the injected fields before the presenter is stored. The cast matches the
        // component's inject signature, which takes an Object type argument.
        BaseDagger.getBaseDaggerComponent().inject((BaseRequestObserver<Object>) this);
        this.view = basePresenter;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        String errorMsg = e.getLocalizedMessage();
        // The second argument is true when the message is null or empty.
        showMessage(errorMsg, TextUtils.isEmpty(errorMsg));
    }

    @Override
    public final void onNext(T o) {
        if (o instanceof BaseResponse) {
            BaseResponse response = ((BaseResponse) o);
            if (response.isSuccess()) {
                onSuccess(o);
            } else {
                String msg = response.getMsg();
                showMessage(msg, TextUtils.isEmpty(msg));
                String code = response.getCode();
                // For example, code "1006" opens the update screen and skips the toast, while
                // "603" opens login and still toasts msg.
                boolean isFailedNotExpensive = true;
                switch (code) {
                    case "603":
                    case "1001":
                    case "2000":
                    case "2012":
                        ARouter.getInstance().build("/login/LoginActivity")
                                .navigation();
                        break;
                    case "1006":
                        ARouter.getInstance().build("/update/CheckUpdateActivity")
                                .navigation();
                        isFailedNotExpensive = false;
                        break;
                    default:
                        isFailedNotExpensive = true;
                }
                if (isFailedNotExpensive) {
                    if (view != null && view.isViewAttached()) {
                        view.toast.show(msg);
                    }
                }
            }
        } else {
            onSuccess(o);
        }

    }

    public abstract void onSuccess(T t);

    public abstract void showMessage(String msg, boolean noNetwork);
}
