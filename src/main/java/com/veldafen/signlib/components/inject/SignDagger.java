/*
 * Keeps the sign library's single SignComponent in a static field. init builds it from a
 * SignModule over the Application, and must run before getDaggerComponent, which returns null
 * until then.
 */
package com.veldafen.signlib.components.inject;

import android.app.Application;

import com.veldafen.signlib.components.inject.component.DaggerSignComponent;
import com.veldafen.signlib.components.inject.component.SignComponent;
import com.veldafen.signlib.components.inject.module.SignModule;

public class SignDagger {
    private static SignComponent signComponent;

    public static SignComponent getDaggerComponent() {
        return signComponent;
    }

    public static void init(Application application) {
        signComponent = DaggerSignComponent.builder().signModule(new SignModule(application)).build();
    }
}
