/*
 * Keeps one process-wide LoginComponent, built from a LoginModule by init and handed out by
 * getDaggerComponent.
 */
package com.veldafen.loginlib.components.inject;

import android.app.Application;

import com.veldafen.loginlib.components.inject.component.DaggerLoginComponent;
import com.veldafen.loginlib.components.inject.component.LoginComponent;
import com.veldafen.loginlib.components.inject.model.LoginModule;

/**
 * 功    能： inject component
 */
public class LoginDagger {

    private static LoginComponent loginComponent;

    /**
     * Returns null until init has run, so LoginBasePresenter's constructor fails with a
     * NullPointerException if a presenter is built first.
     */
    public static LoginComponent getDaggerComponent() {
        return loginComponent;
    }

    public static void init(Application app){
        loginComponent = DaggerLoginComponent.builder().loginModule(new LoginModule(app)).build();
    }

}
