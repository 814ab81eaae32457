package com.veldafen.people;

import com.veldafen.baselib.BaseApp;
import com.veldafen.cluedisposelib.components.inject.ClueDisposeDagger;
import com.veldafen.cluelib.components.inject.ClueDagger;
import com.veldafen.loginlib.components.inject.LoginDagger;
import com.veldafen.minelib.components.inject.MineDagger;
import com.veldafen.carlib.components.inject.CarDagger;
import com.veldafen.personlib.components.inject.PersonDagger;
import com.veldafen.registerchecklib.components.inject.RegisterCheckDagger;
import com.veldafen.noticelib.components.inject.NoticeDagger;
import com.veldafen.patrollib.components.inject.PatrolDagger;
import com.veldafen.signlib.components.inject.SignDagger;
import com.veldafen.homelib.components.inject.HomeDagger;
import com.veldafen.splashlib.components.inject.SplashDagger;
import com.veldafen.tasklib.components.inject.TaskDagger;
import com.veldafen.uploadlib.components.inject.UploadDagger;
import com.veldafen.usermanagerlib.components.inject.UserManagerDagger;
import com.veldafen.updatelib.components.inject.UpdateDagger;

/**
 * The app's Application: BaseApp's start, then each module's Dagger component, which every
 * module's presenters read when they are created.
 */
public class PeopleApplication extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
        SplashDagger.init(this);
        TaskDagger.init(this);
        MineDagger.init(this);
        UploadDagger.init(this);
        UserManagerDagger.init(this);
        RegisterCheckDagger.init(this);
        NoticeDagger.init(this);
        SignDagger.init(this);
        ClueDagger.init(this);
        ClueDisposeDagger.init(this);
        LoginDagger.init(this);
        UpdateDagger.init(this);
        HomeDagger.init(this);
        PatrolDagger.init(this);
        CarDagger.init(this);
        PersonDagger.init(this);
    }
}
