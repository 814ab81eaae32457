package com.veldafen.minelib.components.inject;

import android.app.Application;

import com.veldafen.minelib.components.inject.component.DaggerMineComponent;
import com.veldafen.minelib.components.inject.component.MineComponent;
import com.veldafen.minelib.components.inject.module.MineModule;

public class MineDagger {
    /**
     * Stays null until init runs; the Application calls init before any mine screen opens.
     */
    private static MineComponent mineComponent;

    public static MineComponent getDaggerComponent() {
        return mineComponent;
    }

    public static void init(Application application) {
        mineComponent = DaggerMineComponent.builder().mineModule(new MineModule(application)).build();
    }
}
