/*
 * Keeps the single process-wide component that presenters of this module use for injection.
 */
package com.veldafen.registerchecklib.components.inject;

import android.app.Application;

import com.veldafen.registerchecklib.components.inject.component.DaggerRegisterCheckComponent;
import com.veldafen.registerchecklib.components.inject.component.RegisterCheckComponent;
import com.veldafen.registerchecklib.components.inject.model.RegisterCheckModule;

/**
 * Dagger注入工具
 *
 */
public class RegisterCheckDagger {

    /**
     * Null until init is called; getDaggerComponent returns it as is, so callers before init get
     * null.
     */
    private static RegisterCheckComponent registerCheckComponent;

    public static RegisterCheckComponent getDaggerComponent() {
        return registerCheckComponent;
    }

    /**
     * Each call builds a new component around a module bound to the given Application, replacing
     * any earlier one.
     */
    public static void init(Application app) {
        registerCheckComponent = DaggerRegisterCheckComponent.builder()
                .registerCheckModule(new RegisterCheckModule(app))
                .build();
    }
}
