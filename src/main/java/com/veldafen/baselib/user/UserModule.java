/*
 * An empty public class: one no-argument constructor, no fields and no behavior.
 */
package com.veldafen.baselib.user;

public class UserModule {

    public UserModule() {

    }
}
