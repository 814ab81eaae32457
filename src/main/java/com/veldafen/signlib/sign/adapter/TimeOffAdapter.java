/*
 * Binds each time-off list row. The item is cast to TimeOffListBean, and its creator and its start
 * and end times fill HTML-formatted string resources. Its check status picks the status label's
 * text, outline background and text color. Rows use the one layout passed to the base adapter in
 * the constructor, and the stored Context resolves strings and colors while binding.
 */
package com.veldafen.signlib.sign.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.signlib.R;
import com.veldafen.signlib.data.TimeOffListBean;

public class TimeOffAdapter extends BaseQuickAdapter {

    /**
     * Kept from the constructor so that convert can load format strings and colors, so it must
     * stay usable for as long as the adapter binds rows.
     */
    private Context context;
    private Gson gson;


    public TimeOffAdapter(Context context) {
        super(R.layout.layout_time_off_item);
        this.context = context;
        gson = new Gson();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast assumes every item given to the adapter is a TimeOffListBean; any other type
        // throws ClassCastException here.
        TimeOffListBean bean = (TimeOffListBean) o;

        TextView applicantNameView = baseViewHolder.getView(R.id.tv_applicant_name);
        TextView startTimeView = baseViewHolder.getView(R.id.tv_start_time);
        TextView endTimeView = baseViewHolder.getView(R.id.tv_end_time);
        TextView statusView = baseViewHolder.getView(R.id.tv_status);

        // Each format resource takes one value through String.format, and the result goes through
        // Html.fromHtml so markup in the resource shows as styled text.
        applicantNameView.setText(Html.fromHtml(String.format(context.getString(R.string.time_off_applicant_name_format), bean.getCreator())));
        // Start and end times are millisecond values, turned into text by DateUtils.formatMillis
        // before insertion.
        startTimeView.setText(Html.fromHtml(String.format(context.getString(R.string.time_off_start_time_format), DateUtils.formatMillis(bean.getStartTime()))));
        endTimeView.setText(Html.fromHtml(String.format(context.getString(R.string.time_off_end_time_format), DateUtils.formatMillis(bean.getEndTime()))));

        // Statuses 0, 1 and 2 each set text, background and color together; any other value leaves
        // the status view's text and styling as they were.
        if (bean.getCheckStatus() == 0) {
            statusView.setText(R.string.uncheck);
            statusView.setBackgroundResource(R.drawable.shape_green_stroke_round);
            statusView.setTextColor(context.getResources().getColor(R.color.green));
        } else if (bean.getCheckStatus() == 1) {
            statusView.setText(R.string.check_pass);
            statusView.setBackgroundResource(R.drawable.shape_blue_stroke_round);
            statusView.setTextColor(context.getResources().getColor(R.color.blue));
        } else if (bean.getCheckStatus() == 2) {
            statusView.setText(R.string.check_fail);
            statusView.setBackgroundResource(R.drawable.shape_red_stroke_round);
            statusView.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

}
