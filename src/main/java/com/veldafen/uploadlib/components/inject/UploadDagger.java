/*
 * Holds one process-wide upload injection component, built by init from the given Application;
 * getDaggerComponent returns null until init has run, so init must come before any class injects
 * itself.
 */
package com.veldafen.uploadlib.components.inject;

import android.app.Application;

import com.veldafen.uploadlib.components.inject.component.DaggerUploadComponent;
import com.veldafen.uploadlib.components.inject.component.UploadComponent;
import com.veldafen.uploadlib.components.inject.model.UploadModule;

/**
 * Dagger
 */
public class UploadDagger {
    private static UploadComponent uploadComponent;

    public static UploadComponent getDaggerComponent() {
        return uploadComponent;
    }

    /**
     * 初始化
     */
    public static void init(Application app) {
        uploadComponent = DaggerUploadComponent.builder()
                .uploadModule(new UploadModule(app)).build();
    }
}
