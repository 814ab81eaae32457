/*
 * Holds one UserManagerComponent in a static field for the whole process. init must run with the
 * Application before getDaggerComponent is used; until then the getter returns null, and calling
 * init again replaces the component.
 */
package com.veldafen.usermanagerlib.components.inject;

import android.app.Application;

import com.veldafen.usermanagerlib.components.inject.component.DaggerUserManagerComponent;
import com.veldafen.usermanagerlib.components.inject.component.UserManagerComponent;
import com.veldafen.usermanagerlib.components.inject.model.UserManagerModule;

public class UserManagerDagger {

    private static UserManagerComponent userManagerComponent;

    public static UserManagerComponent getDaggerComponent(){
        return userManagerComponent;
    }

    public static void init(Application app){
        userManagerComponent = DaggerUserManagerComponent.builder().userManagerModule(new UserManagerModule(app)).build();
    }

}
