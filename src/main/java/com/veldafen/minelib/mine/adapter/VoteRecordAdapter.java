/*
 * Binds each vote record to a row: a sentence saying the named voter liked the user online, and a
 * line prefixed with 时间 (time) holding the formatted creation time.
 */
package com.veldafen.minelib.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.VoteInfo;

/**
 * 点赞记录
 */
public class VoteRecordAdapter extends BaseQuickAdapter {

    private Context context;

    public VoteRecordAdapter(Context context) {
        super(R.layout.layout_vote_record_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        VoteInfo.VoteItemInfo info = (VoteInfo.VoteItemInfo) o;
        // The nickname is wrapped in Chinese quotation marks. A null nickname would appear as the
        // text null, because string concatenation turns null into "null".
        String s = "“" + info.getVoterNickname() + "”给您在线点赞";
        s += "。";
        holder.setText(R.id.tv_vote_title, s);
        holder.setText(R.id.tv_time, "时间："
                +  DateUtils.formatMillis(info.getCreatedTime()));
    }
}
