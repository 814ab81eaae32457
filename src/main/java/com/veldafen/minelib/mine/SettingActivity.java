/*
 * Settings screen made of six form rows whose taps all arrive in onFormStart, keyed by row id.
 * Five rows open other screens by route. The clear-cache row empties Glide's memory cache at once,
 * hands disk cleanup to GlideCacheManager's ClearCacheTask, and then deletes the configured cache
 * path together with the app's external and internal cache directories.
 */
package com.veldafen.minelib.mine;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.veldafen.baselib.glide.GlideCacheManager;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiConfig;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.R;

/**
 * 设置界面
 */
@Route(path = "/mine/SettingActivity")
public class SettingActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        LinearView modifyPasswordView = (LinearView) findViewById(R.id.linear_modify_password);
        LinearView gesturePasswordView = (LinearView) findViewById(R.id.linear_gesture_password);
        LinearView transferRecordView = (LinearView) findViewById(R.id.linear_transfer_record);
        LinearView clearCacheView = (LinearView) findViewById(R.id.linear_clear_cache);
        LinearView updateView = (LinearView) findViewById(R.id.linear_update);
        LinearView aboutUsView = (LinearView) findViewById(R.id.linear_about_us);

        // Registering this activity is what routes each row's tap to onFormStart. A row left
        // unregistered would do nothing when tapped.
        modifyPasswordView.setLinearClickListener(this);
        gesturePasswordView.setLinearClickListener(this);
        transferRecordView.setLinearClickListener(this);
        clearCacheView.setLinearClickListener(this);
        updateView.setLinearClickListener(this);
        aboutUsView.setLinearClickListener(this);
    }

    @Override
    public final void onFormStart(int id) {
        super.onFormStart(id);
        if (id == R.id.linear_modify_password) {
            //跳转到修改密码
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/ModifyPasswordActivity").navigation();
        } else if (id == R.id.linear_gesture_password) {
            //跳转到手势设置
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/GestureSettingActivity").navigation();
        } else if (id == R.id.linear_transfer_record) {
            //跳转到传输记录
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/TransferActivity").navigation();
        } else if (id == R.id.linear_clear_cache) {
            //清理图片缓存，磁盘部分在后台任务中清理
            GlideCacheManager cacheManager = GlideCacheManager.getInstance();
            Context applicationContext = getApplicationContext();
            // Glide's clearMemory must run on the main thread, while its disk cache is cleared by
            // the separate ClearCacheTask.
            Glide.get(applicationContext).clearMemory();
            System.gc();
            cacheManager.new ClearCacheTask(applicationContext).execute(new Void[0]);
            // ApiConfig.CACHE_PATH is passed for deletion only when FileUtils reports it as a
            // directory, checked both as a File and as a path string. Otherwise null is passed.
            FileUtils.deleteRecursively(FileUtils.isDirectory(FileUtils.toFile(ApiConfig.CACHE_PATH))
                    || FileUtils.isDirectory(ApiConfig.CACHE_PATH) ? ApiConfig.CACHE_PATH.concat("") : null);
            // getExternalCacheDir returns null when shared storage is unavailable, so that
            // directory is only deleted when it exists.
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null) {
                FileUtils.deleteRecursively(externalCacheDir.getPath());
            }
            FileUtils.deleteRecursively(getCacheDir().getPath());
        } else if (id == R.id.linear_update) {
            //跳转到检查更新
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/update/CheckUpdateActivity").navigation();
        } else if (id == R.id.linear_about_us) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/AboutActivity").navigation();
        }

    }
}
