/*
 * Binds TaskReceiverInfo items into the task leader dialog item layout through BaseQuickAdapter.
 * Each item becomes either an organisation row or a person row with a phone icon that opens the
 * dialer. The Context given to the constructor is kept only to start that dial activity.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.tasklib.R;
import com.veldafen.uploadlib.data.TaskReceiverInfo;

public class TaskReceiverAdapter extends BaseQuickAdapter {

    Context context;

    public TaskReceiverAdapter(Context context) {
        super(R.layout.layout_task_leader_dialog_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        TaskReceiverInfo info = (TaskReceiverInfo) item;
        // The separate phone TextView is always hidden with setVisible(false), which leaves it
        // invisible but still taking space; the phone number is shown inside the name text
        // instead.
        helper.setVisible(R.id.tv_phone, false);
        // An empty or null real name marks an organisation entry: its name is shown and the phone
        // icon is removed from the layout.
        if (TextUtils.isEmpty(info.getUserRealName())) {
            helper.setText(R.id.tv_name, info.getOrgName());
            helper.setGone(R.id.iv_phone, false);
        } else {
            // A person row reads, for example, "name (12345)", and the icon is made visible again
            // because a recycled row may have had it hidden.
            helper.setText(R.id.tv_name, info.getUserRealName() + " (" + info.getTelephone() + ")");
            helper.setGone(R.id.iv_phone, true);
            // The listener is set on every bind because rows are recycled, and it must dial the
            // number of the item now shown rather than a stale one.
            helper.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:" + info.getTelephone());
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; NEW_TASK lets startActivity run from a Context that is not an
                    // Activity.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }
            });
        }
    }

}
