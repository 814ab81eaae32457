/*
 * Binds alarm records into rows of the layout_alarm_list layout. Each item is cast to
 * AlarmListBean. Its type code becomes a text label and its time is shown as given. Its content
 * text sets both the content view's text and whether that view is shown.
 */
package com.veldafen.homelib.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.bean.AlarmListBean;

/**
 * 报警列表 Adapter
 */
public class AlarmListAdapter extends BaseQuickAdapter {

    private Context context;

    public AlarmListAdapter(Context context) {
        super(R.layout.layout_alarm_list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items arrive as Object because the base adapter is raw, so a non-AlarmListBean item
        // throws ClassCastException here. A null item returns at once and leaves the recycled row
        // as it was.
        AlarmListBean alarmList = ((AlarmListBean) item);
        if (alarmList == null) {
            return;
        }
        String type = alarmList.getType();
        if (!TextUtils.isEmpty(type)) {
            // Codes "10", "20" and "30" map to the three labels. Any other code, such as "40",
            // falls to the unknown-type label, and so does a null or empty type.
            switch (type) {
                case "10":
                    helper.setText(R.id.layout_alarm_list_tv_type, "快捷报警");
                    break;
                case "20":
                    helper.setText(R.id.layout_alarm_list_tv_type, "普通报警");
                    break;
                case "30":
                    helper.setText(R.id.layout_alarm_list_tv_type, "录音报警");
                    break;
                default:
                    helper.setText(R.id.layout_alarm_list_tv_type, "未知类型");
                    break;
            }
        } else {
            helper.setText(R.id.layout_alarm_list_tv_type, "未知类型");
        }
        helper.setText(R.id.layout_alarm_list_tv_time, alarmList.getTime());

        // The flag given to setGone is false for null or empty content and true otherwise, so the
        // content line follows whether there is text. The text itself is still set afterwards in
        // both cases.
        if (TextUtils.isEmpty(alarmList.getContent())) {
            helper.setGone(R.id.layout_alarm_list_tv_content, false);
        } else {
            helper.setGone(R.id.layout_alarm_list_tv_content, true);
        }
        helper.setText(R.id.layout_alarm_list_tv_content, alarmList.getContent());
    }
}
