/*
 * Shows a non-cancelable progress dialog for one collect record while a background thread polls
 * the database for the record's upload sizes and state. The constructor injects the DAO, reloads
 * the record by its file paths and starts the poller, which posts a percentage to the UI thread
 * every 100 ms. Polling ends when the record reaches state 4 or disappears, when the network drops
 * (the upload is then cancelled), when the thread is interrupted, or when running is cleared; each
 * of these exits dismisses the dialog. UploadDagger.init must have run first.
 */
package com.veldafen.uploadlib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.utils.NetworkUtils;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.components.inject.UploadDagger;
import com.veldafen.uploadlib.network.callback.UploadManager;

/**
 * 显示上传进度对话框
 */
public final class UploadDialog extends Dialog implements View.OnClickListener {

    /**
     * Public so the injection component can assign it; it is set in the constructor before the
     * record query uses it.
     */
    public DaoHelper dao;

    private Activity activity;
    private Thread worker;
    private TextView percentView;
    private ProgressBar progressBar;
    private TextView titleView;

    public RunBackListener listener;
    private CollectRecordBean record;

    /**
     * Shared by the UI thread and the poller; volatile so that a dismiss on one thread stops the
     * loop on the other at its next check.
     */
    private volatile boolean running = true;

    public UploadDialog(Context context, CollectRecordBean record) {
        super(context, R.style.PromptDialog);
        // 注入dagger
        UploadDagger.getDaggerComponent().inject(this);
        setCancelable(false);
        setContentView(R.layout.layout_upload_dialog);
        // The context must be an Activity, or this cast throws ClassCastException; the poller
        // needs it for network checks and runOnUiThread.
        activity = (Activity) context;
        titleView = (TextView) findViewById(R.id.tv_title);
        percentView = (TextView) findViewById(R.id.tv_percent);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.tv_run_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The passed record only supplies file paths; the dialog works on the stored copy, which
        // is null when no row matches, and that makes the poller dismiss at once.
        this.record = dao.queryRecord(record.getFilepaths());
        //屏蔽后台运行功能
        findViewById(R.id.tv_run_back).setVisibility(View.GONE);
        final CollectRecordBean current = this.record;
        // 开启进度监测线程
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (current != null) {
                        CollectRecordBean record = current;
                        // 上传状态为4时结束监测
                        while (running && record != null && record.getUploadReportState() != 4) {
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                // 无网络，取消上传
                                UploadManager.getInstance().cancelUpload(current);
                                //提示无网络
                                ToastUtils.showShort(activity, R.string.network_error);
                                break;
                            }
                            // Multiplying by 100L makes the product a long before the division, so
                            // large sizes do not overflow int. For example, 3,500,000 of 7,000,000
                            // bytes gives 50.
                            // A record without attachments has a total of 0 and shows 0 until it is done.
                            final int progress = record.getTotalSize() == 0 ? 0 : (int) (record.getCurrentSize() * 100L / record.getTotalSize());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    percentView.setText(progress + "%");
                                    progressBar.setProgress(progress);
                                }
                            });
                            // Reloads the row by the original paths on each pass so new sizes and
                            // state show up; a null result ends the loop.
                            record = dao.queryRecord(current.getFilepaths());
                            Thread.sleep(100);
                        }
                        running = false;
                        dismiss();
                    } else {
                        running = false;
                        dismiss();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    running = false;
                    dismiss();
                }
            }
        });
        // 启动
        worker.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing running here lets a user-driven cancel also stop the poller.
        running = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_run_back) {
            dismiss();
            if (listener != null) {
                listener.onRunBack();
            }
        } else if (id == R.id.tv_cancel) {
            // Cancels the stored record's upload before closing; closing then stops the poller.
            UploadManager.getInstance().cancelUpload(record);
            dismiss();
        }
    }

    public interface RunBackListener {
        /**
         * 在后台运行
         */
        void onRunBack();
    }
}
