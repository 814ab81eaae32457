/*
 * Downloads the update apk into the cache directory through its presenter, shows the progress, and
 * hands the finished file to the system installer. The status field tracks the outcome: 4 while
 * downloading, 1 when done, 2 on failure and 3 when cancelled. finish reads status to decide
 * whether to show a failure message or the cancel prompt before closing. The back key, the cancel
 * view and the prompt allow cancelling only when the update is not forced.
 */
package com.veldafen.updatelib.update;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.data.CheckApkUpdateInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiConfig;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.updatelib.R;
import com.veldafen.updatelib.update.contract.DownloadContract;
import com.veldafen.updatelib.update.impl.DownloadPresenterImpl;

import java.io.File;

@Route(path = "/update/UpdateActivity")
public class UpdateActivity extends BaseActivity implements DownloadContract.DownloadView {
    @Autowired
    public CheckApkUpdateInfo checkApkUpdateInfo;
    private String apkPath;
    private TextView cancelView;
    private ProgressBar progressBar;
    private TextView titleView;
    @Autowired
    public String url;
    private TextView percentView = null;
    /**
     * Stays 0 until onCreate; see finish for how each value is used.
     */
    private int status = 0;

    // Stops the download, removes the partial apk and closes the screen.
    static void cancelDownload(UpdateActivity updateActivity) {
        updateActivity.status = 3;
        ((DownloadContract.DownloadPresenter) updateActivity.presenter).cancel();
        if (FileUtils.exists(FileUtils.toFile(updateActivity.apkPath))) {
            FileUtils.deleteRecursively(updateActivity.apkPath);
        }
        updateActivity.finish();
    }

    private void showCancelConfirm() {
        CheckApkUpdateInfo checkApkUpdateInfo = this.checkApkUpdateInfo;
        // A null checkApkUpdateInfo counts as not forced, so the user may still cancel.
        if (checkApkUpdateInfo == null || !"1".equals(checkApkUpdateInfo.is_force_update)) {
            PromptDialog messageText = new PromptDialog(this).setMessageText(getString(R.string.download_cancel_message));
            messageText.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public final void onPositive() {
                    UpdateActivity.cancelDownload(UpdateActivity.this);
                }
            };
            messageText.show();
            return;
        }
        // A forced update cannot be cancelled: the user only sees a message, and the download goes
        // on.
        showMessage("正在更新...");
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onProgress(final long j, final long j2) {
        // The views are touched only inside runOnUiThread, so this callback can arrive on any
        // thread.
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Gives the percent of bytes received, j, out of the total, j2, multiplying before
                // dividing so no precision is lost: 512 of 2048 gives 51200 / 2048 = 25.
                int i = (int) ((j * 100) / j2);
                UpdateActivity.this.percentView.setText(i + "%");
                UpdateActivity.this.progressBar.setProgress(i);
            }
        });
    }

    @Override
    public final void onSuccess(String str) {
        this.status = 1;
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(str));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(1);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
            startActivity(intent2);
        }
        finish();
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void finish() {
        // Status 2 shows the failure message, 4 shows the cancel prompt, and 1 or 3 add nothing;
        // super.finish runs in every case.
        switch (this.status) {
            case 2:
                showMessage(getString(R.string.update_fail));
                break;
            case 4:
                showCancelConfirm();
                break;
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DownloadPresenterImpl();
    }

    @Override
    public final void onFailure() {
        this.status = 2;
        // finish reads status 2 and shows the failure message before closing.
        finish();
    }

    @Override
    public void onBackPressed() {
        showCancelConfirm();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            showCancelConfirm();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update);
        ARouter.getInstance().inject(this);
        this.apkPath = null;
        File file = FileUtils.toFile(ApiConfig.cachePath);
        // apkPath stays null when the cache directory neither exists nor can be created.
        if (FileUtils.isDirectory(file) || FileUtils.makeDirs(ApiConfig.cachePath)) {
            // The name is appended without a separator, so cachePath needs a trailing one for the
            // file to land inside the directory.
            this.apkPath = ApiConfig.cachePath.concat("guardcloud.apk");
        }
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.percentView = (TextView) findViewById(R.id.tv_percent);
        this.cancelView = (TextView) findViewById(R.id.tv_cancel);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.cancelView.setOnClickListener(this);
        // Set before the download starts, so leaving through finish during the download goes
        // through the cancel prompt.
        this.status = 4;
        // An apk left from an earlier run is removed, so the download starts with no old file at
        // that path.
        if (FileUtils.exists(FileUtils.toFile(this.apkPath))) {
            FileUtils.deleteRecursively(this.apkPath);
        }
        ((DownloadContract.DownloadPresenter) this.presenter).download(this.apkPath);
    }
}
