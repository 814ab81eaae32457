/*
 * Holds the home library's one HomeComponent in a static field, so that activities and presenters
 * can fetch it for injection. init must run with the Application before any caller uses
 * getDaggerComponent, or that caller gets null.
 */
package com.veldafen.homelib.components.inject;

import android.app.Application;

import com.veldafen.homelib.components.inject.component.DaggerHomeComponent;
import com.veldafen.homelib.components.inject.component.HomeComponent;
import com.veldafen.homelib.components.inject.model.HomeModule;

public class HomeDagger {
    private static HomeComponent homeComponent;

    public static HomeComponent getDaggerComponent() {
        return homeComponent;
    }

    /**
     * Each call builds a new component with a new HomeModule and replaces the one stored before.
     */
    public static void init(Application application) {
        homeComponent = DaggerHomeComponent.builder()
                .homeModule(new HomeModule(application))
                .build();
    }
}
