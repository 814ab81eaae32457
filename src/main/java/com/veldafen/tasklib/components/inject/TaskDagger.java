/*
 * Holds the task module's one injection component in a static field. init must run with the
 * Application before getDaggerComponent is used, since that returns null until then, and a second
 * call to init replaces the component.
 */
package com.veldafen.tasklib.components.inject;

import android.app.Application;

import com.veldafen.tasklib.components.inject.component.DaggerTaskComponent;
import com.veldafen.tasklib.components.inject.component.TaskComponent;
import com.veldafen.tasklib.components.inject.model.TaskModule;

public class TaskDagger {
    private static TaskComponent taskComponent;

    public static TaskComponent getDaggerComponent() {
        return taskComponent;
    }

    public static void init(Application application) {
        taskComponent = DaggerTaskComponent.builder()
                .taskModule(new TaskModule(application))
                .build();
    }
}
