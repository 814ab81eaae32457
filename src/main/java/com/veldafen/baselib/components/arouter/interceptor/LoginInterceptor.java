/*
 * ARouter interceptor that checks each navigation: when the target path is /login/LoginActivity,
 * it first clears the stored user info, login state, token and cache through ImageLoader's static
 * methods. Every other path passes through unchanged.
 */
package com.veldafen.baselib.components.arouter.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.preference.ImageLoader;

/**
 * <p>Description : 登录拦截器.
 * 进入登录页前，清除当前的登录信息.
 * <p/>
 */
@Interceptor(name = "login", priority = 6)
public class LoginInterceptor implements IInterceptor {

    private ImageLoader userManager;

    @Override
    public void init(Context context) {
        userManager = ImageLoader.getInstance(context);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if (postcard.getPath().equals("/login/LoginActivity")) {
            ImageLoader.clearUserInfo();
            ImageLoader.clearLoginState();
            ImageLoader.clearToken();
            ImageLoader.clearCache();
        }

        // Every navigation continues, the login path included; this interceptor never interrupts
        // one.
        callback.onContinue(postcard);
    }
}
