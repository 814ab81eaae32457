/*
 * Holds one process-wide splash component in a static field. init must be called with the
 * Application before getDaggerComponent is used, because the field stays null until then; a second
 * init replaces the component.
 */
package com.veldafen.splashlib.components.inject;

import android.app.Application;

import com.veldafen.splashlib.components.inject.component.DaggerSplashComponent;
import com.veldafen.splashlib.components.inject.component.SplashComponent;
import com.veldafen.splashlib.components.inject.model.SplashModule;

public class SplashDagger {

    private static SplashComponent splashComponent;

    public static SplashComponent getDaggerComponent(){
        return splashComponent;
    }


    public static void init(Application app){
        splashComponent = DaggerSplashComponent.builder().splashModule(new SplashModule(app)).build();
    }
}
