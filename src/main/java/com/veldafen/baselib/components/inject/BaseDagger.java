/*
 * Holds one process-wide BaseComponent built from a BaseModule that wraps the Application. init
 * must run before getBaseDaggerComponent, which returns null until then, and a later init replaces
 * the stored component.
 */
package com.veldafen.baselib.components.inject;

import android.app.Application;

import com.veldafen.baselib.components.inject.component.BaseComponent;
import com.veldafen.baselib.components.inject.component.DaggerBaseComponent;
import com.veldafen.baselib.components.inject.model.BaseModule;

/**
 * 获取Base组件的代理类
 *
 */

public class BaseDagger {

    private static BaseComponent baseComponent;

    public static BaseComponent getBaseDaggerComponent() {
        return baseComponent;
    }

    public static void init(Application application) {
        baseComponent = DaggerBaseComponent.builder()
                .baseModule(new BaseModule(application))
                .build();
    }
}
