/*
 * Binds each clue record to one row of a list. It builds a type label from the broad and specific
 * type names, then fills the type, creation time and status text views using format strings
 * resolved through the stored context.
 */
package com.veldafen.cluelib.clue.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.cluelib.R;
import com.veldafen.uploadlib.data.ClueInfo;

public class ClueReportAdapter extends BaseQuickAdapter {

    /**
     * Used to resolve the string resources for the fallback type and the type and time formats,
     * and passed to the item when its status text is computed.
     */
    private Context context;

    public ClueReportAdapter(Context context) {
        super(R.layout.layout_clue_report_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        ClueInfo item = (ClueInfo) o;
        String type;
        // Example: broad "A" with specific "B" gives "A-B", and broad "A" alone gives "A". An
        // empty broad name falls back to the empty-type string, even when a specific name is set.
        if (!TextUtils.isEmpty(item.getClueBroadTypeName())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(item.getClueBroadTypeName());
            if (!TextUtils.isEmpty(item.getClueTypeName())) {
                buffer.append("-");
                buffer.append(item.getClueTypeName());
            }
            type = buffer.toString();
        } else {
            type = context.getString(R.string.empty_type);
        }
        holder.setText(R.id.tv_type, String.format(context.getString(R.string.type_format), type));
        holder.setText(R.id.tv_time, String.format(context.getString(R.string.time_format), item.getCreateTimeStr()));
        holder.setVisible(R.id.tv_status, true);
        holder.setText(R.id.tv_status, item.getStatusInReport(context));
    }
}
