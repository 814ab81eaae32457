package com.veldafen.uploadlib.components.options;

public final class UploadOptions {
    private boolean enabled;

    public UploadOptions(boolean enabled) {
        // The flag is set only here. The class has no accessor for it.
        this.enabled = enabled;
    }
}
