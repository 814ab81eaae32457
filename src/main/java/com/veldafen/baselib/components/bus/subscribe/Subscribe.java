/*
 * Marks a method and carries the ThreadMode it asks for, which is MAIN when the annotation gives
 * none; runtime retention lets the marker be read by reflection.
 */
package com.veldafen.baselib.components.bus.subscribe;

import com.veldafen.baselib.components.bus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * method annotation in event bus.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.MAIN;
}
