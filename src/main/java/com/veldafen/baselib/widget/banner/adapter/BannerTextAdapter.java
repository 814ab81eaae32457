/*
 * Shows each notice as a single line of its title in dark grey at 14, cut with an ellipsis when it
 * is too long. createPage returns the bare TextView, so bindPage casts the page straight back to
 * it.
 */
package com.veldafen.baselib.widget.banner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldafen.baselib.data.NoticeInfo;

/**
 * One-line pages with the titles of notices, for a scrolling notice bar.
 */
public class BannerTextAdapter extends BannerAdapter<NoticeInfo> {

    public BannerTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createPage(ViewGroup parent) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(Color.parseColor("#333333"));
        // With one argument, setTextSize takes scaled pixels (sp).
        text.setTextSize(14);
        return text;
    }

    @Override
    protected void bindPage(View page, NoticeInfo notice) {
        ((TextView) page).setText(notice.getTitle());
    }
}
