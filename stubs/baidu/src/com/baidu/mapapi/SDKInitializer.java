/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK. The real one loads the SDK's
 * native libraries and registers the app key; the stand-ins load no native code and fetch
 * nothing, so there is nothing to set up here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
