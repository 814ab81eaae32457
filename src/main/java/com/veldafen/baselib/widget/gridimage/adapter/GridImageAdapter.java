/*
 * Binds each ThumbInfo in the data list to an ImageItemView cell. In placeholderMode the last
 * entry is drawn as the add cell whatever it holds, and a tap on it calls addItemListener. Every
 * other cell opens a preview on tap. In placeholderMode those cells also get a remove action that
 * drops the entry, re-measures the owning GridImageView and then reports the entry to
 * removeItemListener.
 */
package com.veldafen.baselib.widget.gridimage.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.R;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;

import java.util.Locale;

/**
 * Cells of a GridImageView. In placeholder mode the list is editable: the empty last cell adds a
 * file and every other cell has a remove badge; otherwise cells only open their file.
 */
public class GridImageAdapter extends BaseQuickAdapter<ThumbInfo, BaseViewHolder> {

    /**
     * Each code is what onRemoveItem receives as mediaType: 0 for IMAGE, 1 for AUDIO, 2 for VIDEO.
     */
    public enum MediaType {
        IMAGE(0), AUDIO(1), VIDEO(2);

        public final int code;

        MediaType(int code) {
            this.code = code;
        }
    }

    public interface OnRemoveItemListener {
        void onRemoveItem(ThumbInfo info, int mediaType);
    }

    /**
     * Read when a cell is bound, so a change affects only cells bound after it.
     */
    public boolean placeholderMode;

    public ImageItemView.OnAddItemClickListener addItemListener;

    public OnRemoveItemListener removeItemListener;

    private final GridImageView gridImageView;

    public GridImageAdapter(Context context, GridImageView gridImageView) {
        super(R.layout.layout_grid_image_item);
        this.gridImageView = gridImageView;
    }

    /** By the server file's content type, else by the local file's extension. */
    public static MediaType mediaTypeOf(ThumbInfo info) {
        // Starts empty, so a null info, or one with neither model nor path, falls through to
        // IMAGE.
        String name = "";
        // A server file model wins over a local path, and its content type is matched by
        // substring, e.g. "audio/mpeg" contains "audio".
        if (info != null && info.getFileModel() != null) {
            String type = info.getFileModel().getFileContentType();
            name = type == null ? "" : type.toLowerCase(Locale.ROOT);
        } else if (info != null && !TextUtils.isEmpty(info.getPath())) {
            name = info.getPath().toLowerCase(Locale.ROOT);
        }
        // Audio is tested first, so "/video/a.mp3" contains "video" but ends in ".mp3" and is
        // AUDIO.
        if (name.contains("audio") || name.endsWith(".mp3") || name.endsWith(".amr") || name.endsWith(".wav")) {
            return MediaType.AUDIO;
        }
        if (name.contains("video") || name.endsWith(".mp4") || name.endsWith(".3gp")) {
            return MediaType.VIDEO;
        }
        return MediaType.IMAGE;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThumbInfo item) {
        final ImageItemView itemView = helper.getView(R.id.mImageItemView);
        final int position = helper.getAdapterPosition();
        // With three entries in placeholder mode, position 2 is the add cell and positions 0 and 1
        // show files.
        boolean isPlaceholder = placeholderMode && position == getData().size() - 1;
        if (isPlaceholder) {
            // The cast picks the ThumbInfo overload of showFile for the null argument.
            itemView.showFile((ThumbInfo) null, null);
            itemView.setOnClickListener(v -> {
                if (addItemListener != null) {
                    addItemListener.onAddItemClick();
                }
            });
            return;
        }
        itemView.showFile(item, !placeholderMode ? null : v -> {
            // Looked up at tap time because earlier removals shift positions; -1 means the item is
            // already gone, so a repeated tap does nothing.
            int index = getData().indexOf(item);
            if (index >= 0) {
                remove(index);
                gridImageView.adjustHeight();
                if (removeItemListener != null) {
                    // Reported after the removal, so the listener already sees data without this
                    // item.
                    removeItemListener.onRemoveItem(item, mediaTypeOf(item).code);
                }
            }
        });
        itemView.setOnClickListener(v -> itemView.previewFile(item));
    }
}
