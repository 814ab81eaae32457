/*
 * Holds one enabled flag, set by the constructor and read through isEnabled.
 */
package com.veldafen.uploadlib.components.options;

public final class UploadOptions {
    private boolean enabled;

    public UploadOptions(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
