/*
 * Holds one process-wide UpdateComponent built from an UpdateModule around the Application. init
 * must run before getDaggerComponent, which returns null until then and otherwise the component
 * from the latest init.
 */
package com.veldafen.updatelib.components.inject;

import android.app.Application;

import com.veldafen.updatelib.components.inject.component.DaggerUpdateComponent;
import com.veldafen.updatelib.components.inject.component.UpdateComponent;
import com.veldafen.updatelib.components.inject.model.UpdateModule;

public class UpdateDagger {
    private static UpdateComponent updateComponent;

    public static UpdateComponent getDaggerComponent() {
        return updateComponent;
    }

    public static void init(Application application) {
        updateComponent = DaggerUpdateComponent.builder()
                .updateModule(new UpdateModule(application))
                .build();
    }

}
