/*
 * Holds one process-wide PatrolComponent in a static field. init builds it from a PatrolModule
 * that wraps the Application, and getDaggerComponent returns it, so it is null until init has run.
 */
package com.veldafen.patrollib.components.inject;

import android.app.Application;

import com.veldafen.patrollib.components.inject.component.DaggerPatrolComponent;
import com.veldafen.patrollib.components.inject.component.PatrolComponent;
import com.veldafen.patrollib.components.inject.model.PatrolModule;

public class PatrolDagger {
    private static PatrolComponent patrolComponent;

    public static PatrolComponent getDaggerComponent() {
        return patrolComponent;
    }

    public static void init(Application application) {
        patrolComponent = DaggerPatrolComponent
                .builder()
                .patrolModule(new PatrolModule(application))
                .build();
    }
}
