/*
 * Binds each feedback record to a list row: its content, its creation time formatted from
 * milliseconds, and a status label read from string resources. The context given to the
 * constructor is kept only to read those labels.
 */
package com.veldafen.minelib.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.FeedbackInfo;

/**
 * 意见记录
 */
public class FeedbackRecordAdapter extends BaseQuickAdapter {

    private Context context;

    public FeedbackRecordAdapter(Context context) {
        super(R.layout.layout_feedback_record_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        FeedbackInfo info = (FeedbackInfo) o;
        holder.setText(R.id.tv_content, info.getContent());
        holder.setText(R.id.tv_time, DateUtils.formatMillis(info.getCreate_time()));
        int status = info.getStatus();
        // Status 0 shows the unanswered label; every other value, including unexpected codes,
        // shows the R.string.recovered label.
        holder.setText(R.id.tv_status, status == 0
                ? context.getString(R.string.unanswered)
                : context.getString(R.string.recovered));
    }
}
