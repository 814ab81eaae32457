/*
 * Holds one static clue component. init builds it from a module that wraps the application, and
 * getDaggerComponent returns null until init has run. A later init replaces it.
 */
package com.veldafen.cluelib.components.inject;

import android.app.Application;

import com.veldafen.cluelib.components.inject.component.ClueComponent;
import com.veldafen.cluelib.components.inject.component.DaggerClueComponent;
import com.veldafen.cluelib.components.inject.model.ClueModule;

public class ClueDagger {
    private static ClueComponent clueComponent;

    public static ClueComponent getDaggerComponent() {
        return clueComponent;
    }

    public static void init(Application application) {
        clueComponent = DaggerClueComponent.builder()
                .clueModule(new ClueModule(application))
                .build();
    }
}
