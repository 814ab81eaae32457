/*
 * Renders each collection record as an upload row: subject, byte progress, a status label, a
 * percentage bar and a thumbnail from the first attached file. A controller icon on each row
 * switches that record between uploading and paused. It rewrites the record's state code, resets
 * the stored record in state 1 through the shared DAO session and saves the clicked record, then
 * starts or pauses the UploadManager instance. Because every row is drawn from those state codes,
 * the click handler rebinds the whole list afterwards.
 */
package com.veldafen.minelib.mine.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.CollectRecordBeanDao;
import com.veldafen.baselib.database.data.UploadInfo;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.minelib.R;
import com.veldafen.uploadlib.network.callback.UploadManager;

import java.util.List;


/**
 * 数据采集
 */
public class TransferAdapter extends BaseQuickAdapter {

    /**
     * Used for size formatting, status strings, image loading and the DAO lookup in the click
     * handler.
     */
    Context context;

    public TransferAdapter(Context context) {
        super(R.layout.layout_transfer_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        final CollectRecordBean taskBean = (CollectRecordBean) o;
        ImageView imageView = holder.getView(R.id.iv_image);
        ImageView ivController = holder.getView(R.id.iv_controller);
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        long currentSize = taskBean.getCurrentSize();
        long totalSize = taskBean.getTotalSize();
        // 状态1为上传中
        boolean isUploading = taskBean.getUploadReportState() == 1;
        StringBuilder stringBuilder = new StringBuilder();
        // When the sizes differ the text reads current/total, for example 1.5 MB/3.0 MB. Once they
        // are equal only the total is shown.
        if (currentSize != totalSize) {
            stringBuilder.append(Formatter.formatFileSize(context, currentSize));
            stringBuilder.append("/");
        }
        stringBuilder.append(Formatter.formatFileSize(context, totalSize));

        holder.setText(R.id.tv_subject, taskBean.getSubject());
        holder.setText(R.id.tv_progress, stringBuilder.toString());
        // Defaults to the pause label, so a state outside 0 to 6 still shows text.
        String uploadStatus = context.getString(R.string.upload_status_pause);
        switch (taskBean.getUploadReportState()) {
            case 0:
                uploadStatus = context.getString(R.string.upload_status_pause);
                break;
            case 1:
                uploadStatus = context.getString(R.string.upload_status_uploading);
                break;
            case 2:
                uploadStatus = context.getString(R.string.upload_status_committing);
                break;
            case 3:
                uploadStatus = context.getString(R.string.upload_status_upload_fail);
                break;
            case 4:
                uploadStatus = context.getString(R.string.upload_status_commit_success);
                break;
            case 5:
                uploadStatus = context.getString(R.string.upload_status_commit_fail);
                break;
            case 6:
                uploadStatus = context.getString(R.string.upload_status_waiting);
                break;
            default:
                break;
        }
        holder.setText(R.id.tv_status, uploadStatus);
        int s = 0;


        // A zero total leaves progress at 0 and avoids dividing by zero. Multiplying in long
        // before dividing keeps whole percents: 300 of 1200 bytes gives 30000 / 1200 = 25.
        if (totalSize != 0) {
            s = (int) (100 * currentSize / totalSize);
        }
        progressBar.setProgress(s);
        // The bar and controller hide only when the record is fully transferred and in state 4,
        // the commit-success label. At 100% in any other state both stay visible.
        if (s == 100 && 4 == taskBean.getUploadReportState()) {
            progressBar.setVisibility(View.INVISIBLE);
            ivController.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            ivController.setVisibility(View.VISIBLE);
        }

        List<UploadInfo> uploadInfos = taskBean.getUploadInfos();
        if (uploadInfos != null && uploadInfos.size() > 0) {
            // Only the first upload info supplies the thumbnail; with none, the image and any
            // pending load of the row's earlier record are cleared.
            UploadInfo uploadInfo = uploadInfos.get(0);
            String path = uploadInfo.getFilePath();
            GlideHelper.with(context).load(path).into(imageView);
        } else {
            Glide.with(context).clear(imageView);
        }

        // A selected icon shows the uploading state. A click sets it to the opposite of whether
        // the record was paused.
        ivController.setSelected(isUploading);
        // A new listener is set on every bind, so a recycled row always acts on the record it
        // currently shows.
        ivController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPause = false;
                int uploadStatus = taskBean.getUploadReportState();
                // States 0, 3, 5 and 6 resume to 1, and 1 pauses to 0. States 2 and 4 keep their
                // value, but because isPause stays false the code below still calls start().
                switch (uploadStatus) {
                    case 0:
                    case 3:
                    case 5:
                    case 6:
                        uploadStatus = 1;
                        break;
                    case 1:
                        uploadStatus = 0;
                        isPause = true;
                        break;
                }

                taskBean.setUploadReportState(uploadStatus);
                DaoHelper daoHelper = DaoHelper.getInstance(context);
                if (taskBean != null) {
                    // 将数据库中上传中的记录置为暂停
                    CollectRecordBean bean = (CollectRecordBean) daoHelper.daoSession.getCollectRecordBeanDao().queryBuilder()
                            .where(CollectRecordBeanDao.Properties.uploadReportState.eq(1))
                            .build().unique();

                    // unique() expects at most one record in state 1. When none is stored, nothing
                    // is reset.
                    if (bean != null) {
                        bean.setUploadReportState(0);
                        daoHelper.daoSession.getCollectRecordBeanDao().update(bean);
                    }

                    // The clicked record is written last. If it was itself the stored uploading
                    // record, its new state overrides the reset to 0.
                    daoHelper.daoSession.getCollectRecordBeanDao().update(taskBean);

                }

                if (isPause) {
                    UploadManager.getInstance().pause();
                } else {
                    UploadManager.getInstance().start();
                }

                // Updates the tapped icon at once; notifyDataSetChanged then rebinds all rows from
                // the new states.
                v.setSelected(!isPause);
                notifyDataSetChanged();
            }
        });
    }
}
