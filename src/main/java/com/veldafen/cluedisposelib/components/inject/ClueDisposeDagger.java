/*
 * Holds the single clue-dispose injection component in a static field, built from the Application
 * by init.
 */
package com.veldafen.cluedisposelib.components.inject;

import android.app.Application;

import com.veldafen.cluedisposelib.components.inject.component.ClueDisposeComponent;
import com.veldafen.cluedisposelib.components.inject.component.DaggerClueDisposeComponent;
import com.veldafen.cluedisposelib.components.inject.model.ClueDisposeModule;

/**
 * @description : Dagger初始化类
 */
public class ClueDisposeDagger
{

    private static ClueDisposeComponent clueDisposeComponent;

    /**
     * Returns null until init has been called. After that it returns the component from the latest
     * init.
     */
    public static ClueDisposeComponent getDaggerComponent()
    {
        return clueDisposeComponent;
    }


    public static void init(Application app)
    {
        // Each call builds a new component and a new module, replacing the previous ones.
        clueDisposeComponent = DaggerClueDisposeComponent.builder()
                .clueDisposeModule(new ClueDisposeModule(app))
                .build();
    }
}
