/*
 * Holds one static person component. init must run with the Application before getDaggerComponent
 * is used, since that returns null until then and each later init replaces the component.
 */
package com.veldafen.personlib.components.inject;

import android.app.Application;

import com.veldafen.personlib.components.inject.component.DaggerPersonComponent;
import com.veldafen.personlib.components.inject.component.PersonComponent;
import com.veldafen.personlib.components.inject.module.PersonModule;

public class PersonDagger {

    private static PersonComponent personComponent;

    public static PersonComponent getDaggerComponent() {
        return personComponent;
    }

    public static void init(Application app) {
        personComponent = DaggerPersonComponent.builder()
                .personModule(new PersonModule(app))
                .build();
    }
}
