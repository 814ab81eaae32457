/*
 * Binds TaskPickInfo rows showing a user's real name and a localized execution-status label, with
 * a phone icon that opens the dialer for that user's telephone number. The status labels come from
 * the same string resources as the daily task list, but only the text is set, with no color or
 * background. Each bind attaches a fresh click listener that captures the row's item.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TaskPickInfo;

public class TaskDetailAdapter extends BaseQuickAdapter<TaskPickInfo, BaseViewHolder> {

    Context context;

    public TaskDetailAdapter(Context c) {
        super(R.layout.layout_task_detail_item);
        this.context = c;
    }

    @Override
    public void convert(BaseViewHolder helper, final TaskPickInfo item) {
        helper.setText(R.id.tv_name, item.getUserRealName());

        String status;
        // A null status throws NullPointerException here. There is no "cancelled" case, so that
        // value and every unknown one reach default and show the cancelled label.
        switch (item.getExecStatus()) {
            case "not-executed":
                status = context.getString(R.string.not_executed);
                break;
            case "executing":
                status = context.getString(R.string.executing);
                break;
            case "not-submit":
                status = context.getString(R.string.not_submit);
                break;
            case "not-completed":
                status = context.getString(R.string.not_completed);
                break;
            case "completed":
                status = context.getString(R.string.completed);
                break;
            case "confirmed":
                status = context.getString(R.string.confirmed);
                break;
            case "commented":
                status = context.getString(R.string.commented);
                break;
            default:
                status = context.getString(R.string.cancelled);
                break;
        }

        helper.setText(R.id.tv_status, status);

        ImageView ivPhone = helper.getView(R.id.iv_phone);
        // Replacing the listener on each bind keeps a recycled row dialing its current item. The
        // item parameter is final so the anonymous class can capture it.
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + item.getUserTelephone()));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                // Activity, which would otherwise throw.
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
            }
        });
    }
}
