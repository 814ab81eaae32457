/*
 * Binds each PatrolMileageInfo row to the patrol mileage list item, showing type, subject,
 * kilometres, step count, calories and creation time. Steps and calories both come from the one
 * mileage value and the shared scale constants.
 */
package com.veldafen.patrollib.patrol.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.ScaleConstants;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.patrollib.R;
import com.veldafen.patrollib.data.PatrolMileageInfo;

/**
 * 巡圈里程适配器
 */
public class PatrolMileageAdapter extends BaseQuickAdapter<PatrolMileageInfo, BaseViewHolder> {

    private Context context;

    public PatrolMileageAdapter(Context context) {
        super(R.layout.layout_patrol_mileage_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PatrolMileageInfo item) {
        helper.setText(R.id.tv_type, String.format("巡逻类型：%s", item.getSub_category_name()));
        helper.setText(R.id.tv_subject, String.format("任务主题：%s", item.getSubject()));
        // Mileage is divided by 1000 and shown with a km suffix, so 2500 becomes 2.5km. The int
        // cast on the next line truncates the step count toward zero.
        float kilometers = item.getMileage() * 1.0F / 1000.0F;
        int step = (int) (item.getMileage() / ScaleConstants.halfRatio);
        float kaKcal = item.getMileage() * ScaleConstants.smallRatio;
        helper.setText(R.id.tv_mileage, String.format("巡逻里程：%skm", kilometers));
        helper.setText(R.id.tv_step, String.format("巡逻步数：%s步", step));
        helper.setText(R.id.tv_ka, String.format("消耗热量：%.2f大卡", kaKcal));
        helper.setText(R.id.tv_time, String.format("巡逻时间：%s", DateUtils.formatMillis(item.getCreate_time())));
    }
}
