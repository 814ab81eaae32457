/*
 * Binds FileModel attachments into rows showing a thumbnail through ImageItemView, the file name
 * and a formatted size. A play icon appears only for video content types. Tapping the info area
 * previews the file through the same ImageItemView that drew the thumbnail.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.utils.SizeFormatter;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.tasklib.R;

public class TaskFileAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {

    private Context context;

    public TaskFileAdapter(Context c) {
        super(R.layout.layout_task_file_item);
        this.context = c;
    }

    @Override
    public void convert(BaseViewHolder helper, final FileModel item) {
        // This is a substring match, so "video/mp4" gives true and "image/jpeg" gives false. A
        // null content type throws NullPointerException.
        boolean isPlayer = item.getFileContentType().contains("video");

        // With BaseViewHolder.setGone, true makes the icon visible and false sets it to GONE.
        helper.setGone(R.id.iv_player, isPlayer);
        helper.setText(R.id.tv_file_name, item.getFileName());
        helper.setText(R.id.tv_file_size, SizeFormatter.formatSize(item.getFileSize()));

        final ImageItemView mImageItemView = helper.getView(R.id.mImageItemView);
        mImageItemView.showFile(item, null);

        // The listener is rebound on each bind so a recycled row previews its current file.
        helper.getView(R.id.layout_file_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageItemView.previewFile(item);
            }
        });
    }
}
