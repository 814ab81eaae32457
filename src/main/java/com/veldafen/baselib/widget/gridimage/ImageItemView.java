/*
 * A square grid cell that shows the file of a ThumbInfo. It shows the add tile when there is
 * neither a path nor a server file, an audio icon for audio, a thumbnail for a server file loaded
 * by Glide with the token header, and the local file otherwise. Video and audio cells also show a
 * label. previewFile opens the file with ACTION_VIEW through the FileProvider. For a server file
 * it uses a copy in ApiConfig.cachePath, and when that copy is missing it asks the presenter to
 * download it there. The presenter answers through onFileReady or onFileFailed.
 */
package com.veldafen.baselib.widget.gridimage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.preference.ImageLoader;
import com.veldafen.baselib.R;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.baselib.user.ApiConfig;
import com.veldafen.baselib.utils.FileUrlUtils;
import com.veldafen.baselib.utils.ToastUtils;
import com.veldafen.baselib.widget.gridimage.adapter.GridImageAdapter;
import com.veldafen.baselib.widget.gridimage.contract.GridImageContract;

import java.io.File;

/**
 * One square cell of an image grid: the thumbnail of a local or server file (audio shows a
 * label), a remove badge when the cell can be removed, or the "add" tile. previewFile opens the
 * file in a viewer app; a server file is downloaded first.
 */
public class ImageItemView extends FrameLayout implements GridImageContract.GridImageModel {

    private final ImageView thumbView;

    private final TextView mediaView;

    private final ImageView deleteView;

    /**
     * Created on the first download, then reused for later ones.
     */
    private GridImageContract.GridImagePresenter<ImageItemView> presenter;

    /**
     * MIME type of the latest download, kept for onFileReady. A second previewFile before the
     * first download ends replaces it.
     */
    private String pendingType;

    public interface OnAddItemClickListener {
        void onAddItemClick();
    }

    public ImageItemView(Context context) {
        this(context, null);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_image_item, this);
        thumbView = findViewById(R.id.iv_thumb);
        mediaView = findViewById(R.id.tv_media);
        deleteView = findViewById(R.id.iv_delete);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec as the height spec too, so the cell is as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /** The add tile when info is null or empty; onRemove null hides the remove badge. */
    public void showFile(ThumbInfo info, View.OnClickListener onRemove) {
        // Passing null removes the remove handler a recycled cell had.
        deleteView.setVisibility(onRemove != null ? VISIBLE : GONE);
        deleteView.setOnClickListener(onRemove);
        GridImageAdapter.MediaType type = GridImageAdapter.mediaTypeOf(info);
        // The label shows for audio and video, reading the audio string for audio and the video
        // string otherwise.
        mediaView.setVisibility(type == GridImageAdapter.MediaType.IMAGE ? GONE : VISIBLE);
        mediaView.setText(type == GridImageAdapter.MediaType.AUDIO ? R.string.media_audio : R.string.media_video);
        if (info == null || (TextUtils.isEmpty(info.getPath()) && info.getFileModel() == null)) {
            // The add tile hides the label, whatever type mediaTypeOf returned.
            mediaView.setVisibility(GONE);
            thumbView.setImageResource(R.drawable.ic_image_add);
        } else if (type == GridImageAdapter.MediaType.AUDIO) {
            thumbView.setImageResource(R.drawable.ic_media_audio);
        } else if (info.getFileModel() != null) {
            // Asks for a 200×200 thumbnail, with the video flag passed on to FileUrlUtils.
            String url = FileUrlUtils.getFileUrl(String.valueOf(info.getFileModel().getFileId()), 200, 200,
                    type == GridImageAdapter.MediaType.VIDEO, false);
            GlideHelper.with(getContext()).header(url, "token", ImageLoader.getToken())
                    .placeholder(R.drawable.ic_image_loading).centerCrop().into(thumbView);
        } else {
            // Reached only with a non-empty path and no server file.
            GlideHelper.with(getContext()).load(new File(info.getPath()))
                    .placeholder(R.drawable.ic_image_loading).centerCrop().into(thumbView);
        }
    }

    public void showFile(FileModel file, View.OnClickListener onRemove) {
        showFile(new ThumbInfo(file), onRemove);
    }

    /** Shows the server file, or else the local file at path, with no remove badge. */
    public void setImage(FileModel file, String path) {
        showFile(file != null ? new ThumbInfo(file) : new ThumbInfo(path), null);
    }

    public void previewFile(ThumbInfo info) {
        String type = mimeOf(GridImageAdapter.mediaTypeOf(info));
        if (info.getFileModel() == null) {
            // A local file opens in place, with no download.
            open(new File(info.getPath()), type);
            return;
        }
        FileModel model = info.getFileModel();
        // The cache name is the file id, "_" and the file name, so later previews of the same
        // server file find this copy.
        File local = new File(ApiConfig.cachePath, model.getFileId() + "_" + model.getFileName());
        // An empty file counts as missing, so a zero-length leftover is downloaded again.
        if (local.exists() && local.length() > 0) {
            open(local, type);
            return;
        }
        if (presenter == null) {
            presenter = new GridImageContract.GridImagePresenter<>(this);
        }
        pendingType = type;
        // The URL is asked for with a 0×0 size and the last flag true, unlike the thumbnails,
        // which use 200×200 and false.
        presenter.download(FileUrlUtils.getFileUrl(String.valueOf(model.getFileId()), 0, 0,
                "video/*".equals(type), true), local.getAbsolutePath());
    }

    public void previewFile(FileModel file) {
        previewFile(new ThumbInfo(file));
    }

    @Override
    public void onFileReady(File file) {
        // pendingType was set in previewFile before the download started.
        open(file, pendingType);
    }

    @Override
    public void onFileFailed() {
        // Download failure; a failure inside open shows the same toast.
        ToastUtils.showShort(getContext(), R.string.file_open_fail);
    }

    private static String mimeOf(GridImageAdapter.MediaType type) {
        return type == GridImageAdapter.MediaType.AUDIO ? "audio/*"
                : type == GridImageAdapter.MediaType.VIDEO ? "video/*" : "image/*";
    }

    private void open(File file, String type) {
        Context context = getContext();
        try {
            // The authority is the package name plus ".FileProvider". A file outside the
            // provider's configured paths throws IllegalArgumentException, which is caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
            // The read grant lets the viewer app open the content URI; NEW_TASK allows starting
            // from a Context that is not an Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            ToastUtils.showShort(context, R.string.file_open_fail);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // Only a cell that has previewed a server file has a presenter to cancel here.
            presenter.cancel();
        }
    }
}
