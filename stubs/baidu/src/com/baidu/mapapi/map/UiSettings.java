/* Stand-in for com.baidu.mapapi.map.UiSettings of the Baidu map SDK. */
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    /** The stand-in map never rotates and draws no compass, so there is none to show or hide. */
    public void setCompassEnabled(boolean enabled) {
    }
}
