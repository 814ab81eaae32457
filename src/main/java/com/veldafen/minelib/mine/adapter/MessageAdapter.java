/*
 * Binds each score message to a list row, with its origin as the title and its formatted creation
 * time, and adds an edit mode switched through setEditMode. Unread items get a faux-bold title.
 */
package com.veldafen.minelib.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.minelib.R;
import com.veldafen.minelib.data.ScoreInfo;

/**
 * 我的消息
 */
public class MessageAdapter extends BaseQuickAdapter {
    private Context context;
    private boolean editMode;

    public MessageAdapter(Context context) {
        super(R.layout.layout_message_list_item);
        this.context = context;
    }

    /**
     * Rebinds every visible row so the check icons follow the new mode at once.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        ScoreInfo info = (ScoreInfo) o;
        holder.setText(R.id.tv_title, info.getOriginate());
        holder.setText(R.id.tv_time, DateUtils.formatMillis(info.getCreatedTime()));
        // The check icon is visible only in edit mode, and its selected state mirrors the item's
        // check flag.
        holder.setGone(R.id.iv_check, editMode);
        holder.getView(R.id.iv_check).setSelected(info.isCheck());

        TextView loanItemName = holder.getView(R.id.tv_title);
        // An isRead value of 0 marks an unread message. The paint is set on every bind, so a
        // recycled row never keeps the bold style of a previous item.
        loanItemName.getPaint().setFakeBoldText(
                info.getIsRead() == 0 ? true : false);
    }
}
