/*
 * Shows each notice as a picture page, with its title on a translucent strip along the bottom.
 * createPage builds a FrameLayout whose child 0 is the ImageView and whose child 1 is the title
 * TextView, and bindPage finds them again by that order. The picture is the notice's file, with
 * its URL taken from FileUrlUtils at 1080×360. Glide loads it with a "token" header when
 * ImageLoader returns a token.
 */
package com.veldafen.baselib.widget.banner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.utils.FileUrlUtils;

/**
 * Image pages of notices: the notice's picture (loaded with the session token) under its title.
 */
public class BannerImageAdapter extends BannerAdapter<NoticeInfo> {

    public BannerImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createPage(ViewGroup parent) {
        FrameLayout page = new FrameLayout(context);
        // The blue fill shows behind the picture while it loads, or when a notice has no file.
        page.setBackgroundColor(Color.parseColor("#1E6FD9"));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // This is 8 dp in pixels: at density 2.0 it gives 16 px of padding at the sides and 8 px
        // at the top and bottom.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return page;
    }

    @Override
    protected void bindPage(View page, NoticeInfo notice) {
        // The child order is the one createPage set: 0 is the image and 1 is the title.
        ImageView image = (ImageView) ((ViewGroup) page).getChildAt(0);
        ((TextView) ((ViewGroup) page).getChildAt(1)).setText(notice.getTitle());
        // With no file, clear cancels any Glide load still pending for this recycled view, so an
        // earlier notice's picture can't land on it. The image is then emptied so the blue fill
        // shows.
        if (notice.getFileModel() == null) {
            Glide.with(context).clear(image);
            image.setImageDrawable(null);
            return;
        }
        // A content type containing "video" sets the isVideo flag passed to FileUrlUtils; a null
        // content type counts as not video.
        boolean isVideo = notice.getFileModel().getFileContentType() != null && notice.getFileModel().getFileContentType().contains("video");
        String url = FileUrlUtils.getFileUrl(String.valueOf(notice.getFileModel().getFileId()), 1080, 360, isVideo, false);
        // A null or empty token loads the plain URL; otherwise GlideUrl sends the token as a
        // "token" header.
        String token = ImageLoader.getToken();
        Glide.with(context)
                .load(TextUtils.isEmpty(token) ? url : new GlideUrl(url, new LazyHeaders.Builder().addHeader("token", token).build()))
                .centerCrop()
                .into(image);
    }
}
