/*
 * Binds one ClueInfo to a row of the clue list. The row shows a type line, then the subject,
 * number, area and creation time, each placed into a format string resource. The number view is
 * hidden when the clue has no code.
 */
package com.veldafen.cluedisposelib.cluedispose.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.cluedisposelib.R;
import com.veldafen.uploadlib.data.ClueInfo;

public class ClueDisposeAdapter extends BaseQuickAdapter {
    private Context context;

    public ClueDisposeAdapter(Context context) {
        super(R.layout.layout_clue_dispose_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items must be ClueInfo, and any other type fails this cast.
        ClueInfo info = (ClueInfo) item;
        String type;
        // Broad type "A" with sub type "B" shows "A-B", and "A" alone shows "A". An empty broad
        // type shows the empty_type string even when a sub type exists.
        if(!TextUtils.isEmpty(info.getClueBroadTypeName())){
            StringBuilder typeBuilder = new StringBuilder();
            typeBuilder.append(info.getClueBroadTypeName());
            if(!TextUtils.isEmpty(info.getClueTypeName())){
                typeBuilder.append("-").append(info.getClueTypeName());
            }
            type = typeBuilder.toString();
        }else {
            type = context.getString(R.string.empty_type);
        }
        helper.setText(R.id.tv_type,type);
        helper.setText(R.id.tv_subject, String.format(context.getString(R.string.clue_dispose_subject_format), info.getTitle()));
        helper.setGone(R.id.tv_number,!TextUtils.isEmpty(info.getClueCode()));
        helper.setText(R.id.tv_number, String.format(context.getString(R.string.clue_dispose_number_format), info.getClueCode()));
        helper.setText(R.id.tv_address, String.format(context.getString(R.string.clue_dispose_address_format), info.getAreaName()));
        helper.setText(R.id.tv_time, String.format(context.getString(R.string.clue_dispose_time_format), DateUtils.formatDate(info.getCreatedTime())));
    }
}
