/*
 * Runs the app's one-time process setup in onCreate, in order: networking, file logging with a
 * default uncaught-exception handler, a database session, the map SDK, activity lifecycle
 * tracking, ARouter, Dagger and xCrash. The application Context is kept in a static field for code
 * that has no Context of its own.
 */
package com.veldafen.baselib;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.veldafen.baselib.components.inject.BaseDagger;
import com.veldafen.baselib.database.DatabaseHelper;
import com.veldafen.baselib.database.DatabaseManager;
import com.veldafen.baselib.database.data.DaoMaster;
import com.veldafen.baselib.network.NetworkInitializer;
import com.veldafen.baselib.user.ApiConfig;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.AppManager;
import com.veldafen.baselib.utils.CrashHandler;
import com.veldafen.baselib.utils.LogUtils;

import xcrash.XCrash;

public class BaseApp extends MultiDexApplication {

    /**
     * 全局Context
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before any initializer below runs, so a getAppContext() call made during setup
        // gets this context rather than null.
        appContext = getApplicationContext();

        /*
          1.应用程序初始化逻辑
         */
        /*
          1.1 初始化网络逻辑
         */
        NetworkInitializer.init(this);

        /*
          1.2 初始化异常处理逻辑
         */
        LogUtils.init("People", ApiUrls.buildLogPath("guard.log"));
        CrashHandler mCrashHandler = CrashHandler.create(this);
        String dumpPath = ApiUrls.buildLogPath("dump.log");
        Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
        // TextUtils.isEmpty is true for null as well as "", so dump output is switched on only
        // when a real dump log path was built.
        if (!TextUtils.isEmpty(dumpPath)) {
            mCrashHandler.dumpEnabled = true;
            mCrashHandler.dumpPath = dumpPath;
        }

        /*
        1.3 数据库
         */
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // These three assignments must keep this order: the DAO master wraps the writable database
        // opened from the helper, and the session is created from that master.
        databaseManager.helper = new DatabaseHelper(getApplicationContext(), "cuunar_guard.db");
        databaseManager.daoMaster = new DaoMaster(databaseManager.helper.getWritableDatabase());
        databaseManager.daoSession = databaseManager.daoMaster.newSession();

        /*
        1.4 百度地图
         */
        SDKInitializer.initialize(this);

        /*
          2.注册Activity生命周期回调
         */
        registerActivityLifecycleCallbacks(AppManager.getInstance());

        /*
          3.初始化ARouter
         */
        com.alibaba.android.arouter.launcher.ARouter.init(this);

        /*
          4.初始化Dagger
         */
        BaseDagger.init(this);

        /*
          5.初始化xCrash
        */
        XCrash.InitParameters as = new XCrash.InitParameters();
        as.setLogDir(ApiConfig.logDir);
        XCrash.init(this, as);
    }
    
    /**
     * Returns null until onCreate has assigned the field.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // On production devices onTerminate is not called, so this teardown cannot be relied on
        // there.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
    }
}
