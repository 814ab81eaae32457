/*
 * Two shared boxed Float ratios, 0.5 and 0.064.
 */
package com.veldafen.baselib;

/**
 * 常量
 */

public final class ScaleConstants {

    public static final Float halfRatio = 0.5f;

    public static final Float smallRatio = 0.064f;
}
