/*
 * Binds each notice row by matching the notice's type code against the infoTypes list to get the
 * type label's text and colour. Title, read state and send time come straight from the notice. The
 * owning fragment sets infoTypes, possibly after rows already exist, and a missing list or missing
 * match hides the label.
 */
package com.veldafen.noticelib.notice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.noticelib.R;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter {

    /**
     * Set from outside and may be null or replaced later; convert reads it on every bind, so rows
     * must be refreshed after it changes.
     */
    public List<ConstantInfo> infoTypes;

    private Context context;

    public NoticeAdapter(Context context) {
        super(R.layout.layout_notice_item);

        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        final NoticeInfo info = (NoticeInfo) item;

        String typeName = "";
        String type = info.getInfType();

        // Matches on getCfgValue and the first equal entry wins; no match leaves typeName empty,
        // which hides the label below.
        if (infoTypes != null) {
            for (ConstantInfo constantInfo : infoTypes) {
                if (type.equals(constantInfo.getCfgValue())) {
                    typeName = constantInfo.getCfgText();

                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(typeName)) {
            // With setGone, true makes the view visible, so tv_type and tv_point are shown only
            // when a name was found.
            helper.setGone(R.id.tv_type, true);
            helper.setGone(R.id.tv_point, true);
            helper.setText(R.id.tv_type, typeName);

            String color = "";

            type = info.getInfType();
            // Finds the position of that same entry, so it cannot miss here; a result of 0 means
            // the first entry.
            int typeIndex = 0;
            if (infoTypes != null) {
                for (int index = 0; index < infoTypes.size(); index++) {
                    ConstantInfo typeInfo = infoTypes.get(index);

                    if (type.equals(typeInfo.getCfgValue())) {
                        typeIndex = index;

                        break;
                    }
                }
            }

            // the label colour follows the type's position in the type list
            switch (typeIndex) {
                // Position 0 and any position past 4 land here, so with six types the first and
                // sixth both get #db2222.
                default:
                    color = "#db2222";

                    break;
                case 1:
                    color = "#2ca0fa";

                    break;
                case 2:
                    color = "#3b2e7e";

                    break;
                case 3:
                    color = "#8d6449";

                    break;
                case 4:
                    color = "#0aa344";

                    break;
            }

            helper.setTextColor(R.id.tv_type, Color.parseColor(color));
        } else {
            helper.setGone(R.id.tv_type, false);
            helper.setGone(R.id.tv_point, false);
        }

        helper.setText(R.id.tv_title, info.getTitle());
        // A getRead() of 0 shows the unread label; any other value counts as read.
        helper.setText(R.id.tv_status, info.getRead() == 0 ? "未读" : "已读");
        helper.setText(R.id.tv_time, DateUtils.formatMillis(info.getSendTime()));
    }

}
