/*
 * Fills a list widget with rows from a list of TaskLeaderInfo, showing each entry's real name and
 * telephone in the task leader dialog item layout. The constructor stores the caller's list by
 * reference, so getCount, getItem and getView always read its current contents. getView inflates a
 * row only when no recycled view is offered, and keeps that row's two TextViews in a ViewHolder
 * stored as the view's tag, so later binds skip findViewById.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldafen.tasklib.R;
import com.veldafen.uploadlib.data.TaskLeaderInfo;

import java.util.List;

/**
 * 任务领导列表适配器
 */
public final class TaskLeaderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<TaskLeaderInfo> taskList;

    public TaskLeaderAdapter(Context context, List<TaskLeaderInfo> mList) {
        this.context = context;
        this.taskList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null when the list is null or empty; otherwise it defers to List.get, so position
     * must lie between 0 and size - 1.
     */
    private TaskLeaderInfo getTaskLeader(int position) {
        if ((this.taskList != null) && (this.taskList.size() > 0))
            return this.taskList.get(position);
        return null;
    }

    public final int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data is
        // supplied.
        if (this.taskList != null)
            return this.taskList.size();
        return 0;
    }

    public final Object getItem(int position) {
        return getTaskLeader(position);
    }

    public final long getItemId(int position) {
        // The row id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // convertView is null only when the widget has no recycled row to offer; a recycled row
        // already carries its ViewHolder tag from an earlier inflate.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_task_leader_dialog_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.nameView.setText(getTaskLeader(position).getRealName());
        viewHolder.phoneView.setText(getTaskLeader(position).getTelephone());
        return convertView;
    }

    final class ViewHolder {
        public TextView nameView;
        public TextView phoneView;

        public ViewHolder(View itemView) {
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.phoneView = itemView.findViewById(R.id.tv_phone);
        }
    }
}
