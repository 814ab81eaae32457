/*
 * Binds each SelfPatrolInfo to the self patrol list item, filling in title, mileage, start time
 * and a status label from format strings in the held Context's resources.
 */
package com.veldafen.patrollib.patrol.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.patrollib.R;
import com.veldafen.patrollib.data.SelfPatrolInfo;

/**
 * 我的巡圈列表适配器
 */
public class SelfPatrolAdapter extends BaseQuickAdapter<SelfPatrolInfo, BaseViewHolder> {

    /**
     * Needed because every label and format string in convert is resolved through getString.
     */
    private Context context;

    public SelfPatrolAdapter(Context context) {
        super(R.layout.layout_self_patrol_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SelfPatrolInfo item) {
        helper.setText(R.id.tv_patrol_title, item.getTitle());
        // Mileage is divided by 1000, so 1500 is passed as 1.5 to the mileage format string.
        float mileage = item.getMileage() * 1.0F / 1000.0F;
        helper.setText(R.id.tv_mileage, String.format(context.getString(R.string.self_patrol_mileage_format), mileage));
        helper.setText(R.id.tv_time, String.format(context.getString(R.string.self_patrol_time_format), DateUtils.formatMillis(item.getStart_time())));
        String statusText;
        // Status 0 means not started and 2 means complete; every other value, including unknown
        // codes, is shown as ongoing.
        switch (item.getStatus()) {
            case 0:
                statusText = context.getString(R.string.self_patrol_not_start);
                break;
            case 2:
                statusText = context.getString(R.string.self_patrol_complete);
                break;
            default:
                statusText = context.getString(R.string.self_patrol_on_going);
                break;
        }
        helper.setText(R.id.tv_status, statusText);
    }
}
