/*
 * Binds DailyTaskInfo rows into layout_daily_task_list_item through BaseQuickAdapter, which calls
 * convert once for each row it shows, handing it a recycled view holder. Each row shows the
 * subject, the sub-category with a head count, the first location's address or a fallback string,
 * a begin–end time slot, and a status badge. The badge's text, color and outlined background are
 * chosen from the execution status string. All strings and colors come from the Context given to
 * the constructor.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.DailyTaskInfo;
import com.veldafen.uploadlib.data.LocationInfo;

import java.util.List;

public class DailyTaskListAdapter extends BaseQuickAdapter<DailyTaskInfo, BaseViewHolder> {

    /**
     * Used in convert for every string and color lookup, so it must be non-null before any row is
     * bound.
     */
    private Context context;

    public DailyTaskListAdapter(Context c) {
        super(R.layout.layout_daily_task_list_item);
        this.context = c;
    }

    @Override
    public void convert(BaseViewHolder helper, DailyTaskInfo item) {
        helper.setText(R.id.tv_subject, item.getTaskSubject());
        // For example, sub-category "Patrol" with 3 people renders as "Patrol（3）", using
        // full-width parentheses.
        helper.setText(R.id.tv_sub_category, item.getTaskSubCategoryName() + "（" + item.getTaskNumOfPeople() + "）");

        List<LocationInfo> locationInfoList = item.getLocationList();
        // Only the first location is shown. The checks short-circuit left to right, so get(0) is
        // never reached on a null or empty list. A null first entry or a blank address also falls
        // back to address_empty.
        if (locationInfoList == null || locationInfoList.isEmpty() || locationInfoList.get(0) == null
                || TextUtils.isEmpty(locationInfoList.get(0).getAddress())) {
            helper.setText(R.id.tv_address, R.string.address_empty);
        } else {
            helper.setText(R.id.tv_address, locationInfoList.get(0).getAddress());
        }

        String beginTime = DateUtils.formatMillisWithPattern(item.getTaskBeginTime(), "yyyy-MM-dd HH:mm");
        String endTime = DateUtils.formatMillisWithPattern(item.getTaskEndTime(), "yyyy-MM-dd HH:mm");
        // time_slot_format receives the begin time first, then the end time, both as "yyyy-MM-dd
        // HH:mm".
        String time = String.format(context.getString(R.string.time_slot_format), beginTime, endTime);
        helper.setText(R.id.tv_time, time);

        TextView tvStatus = helper.getView(R.id.tv_status);
        String execStatus = item.getExecStatus();
        String status;
        int fontColor;
        int background;

        // execStatus must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (execStatus) {
            case "not-executed":
                status = context.getString(R.string.not_executed);
                fontColor = context.getResources().getColor(R.color.red);
                background = R.drawable.shape_red_stroke_round;
                break;
            case "executing":
                status = context.getString(R.string.executing);
                fontColor = context.getResources().getColor(R.color.main_color);
                background = R.drawable.shape_main_color_stroke_round;
                break;
            case "not-submit":
                status = context.getString(R.string.not_submit);
                fontColor = context.getResources().getColor(R.color.yellow);
                background = R.drawable.shape_yellow_stroke_round;
                break;
            case "not-completed":
                status = context.getString(R.string.not_completed);
                fontColor = context.getResources().getColor(R.color.text_gray);
                background = R.drawable.shape_gray_stroke_round;
                break;
            case "completed":
                status = context.getString(R.string.completed);
                fontColor = context.getResources().getColor(R.color.green);
                background = R.drawable.shape_green_stroke_round;
                break;
            // "completed", "confirmed" and "commented" share the green styling and differ only in
            // their label.
            case "confirmed":
                status = context.getString(R.string.confirmed);
                fontColor = context.getResources().getColor(R.color.green);
                background = R.drawable.shape_green_stroke_round;
                break;
            case "cancelled":
                status = context.getString(R.string.cancelled);
                fontColor = context.getResources().getColor(R.color.text_gray);
                background = R.drawable.shape_gray_stroke_round;
                break;
            case "commented":
                status = context.getString(R.string.commented);
                fontColor = context.getResources().getColor(R.color.green);
                background = R.drawable.shape_green_stroke_round;
                break;
            // Any status not listed above is rendered exactly like "cancelled": the cancelled
            // label in gray.
            default:
                status = context.getString(R.string.cancelled);
                fontColor = context.getResources().getColor(R.color.text_gray);
                background = R.drawable.shape_gray_stroke_round;
                break;
        }

        // Text, color and background are set on every bind so that a recycled row never keeps the
        // previous row's badge.
        tvStatus.setText(status);
        tvStatus.setTextColor(fontColor);
        tvStatus.setBackgroundResource(background);
    }
}
