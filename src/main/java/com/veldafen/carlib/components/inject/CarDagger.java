/*
 * Keeps one process-wide CarComponent built from a CarModule that wraps the Application. init must
 * run before getDaggerComponent, which returns null until then because the static field starts
 * unset.
 */
package com.veldafen.carlib.components.inject;

import android.app.Application;

import com.veldafen.carlib.components.inject.component.CarComponent;
import com.veldafen.carlib.components.inject.component.DaggerCarComponent;
import com.veldafen.carlib.components.inject.model.CarModule;

public class CarDagger {
    private static CarComponent carComponent;

    public static CarComponent getDaggerComponent() {
        return carComponent;
    }

    /**
     * Calling init again replaces the stored component with a new one over a new CarModule.
     */
    public static void init(Application application) {
        carComponent = DaggerCarComponent.builder().carModule(new CarModule(application))
                .build();
    }
}
