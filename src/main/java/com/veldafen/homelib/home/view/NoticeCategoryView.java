package com.veldafen.homelib.home.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.LogUtils;
import com.veldafen.baselib.widget.pulltorefrsh.SpaceItemDecoration;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.NotificationHelper;
import com.veldafen.homelib.home.adapter.HomeCategoryAdapter;
import com.veldafen.homelib.home.event.NoticeEvent;

import java.util.List;

/**
 * @Description 带标题的网格
 */
public final class NoticeCategoryView extends LinearLayout {

    public EventBus eventBus;

    private RecyclerView recyclerView;
    private NotificationHelper notifier;

    public NoticeCategoryView(Context context, String title, List<HomeItemInfo> items) {
        this(context, title, 0 , items);
    }

    public NoticeCategoryView(Context context, String title, int layoutType, List<HomeItemInfo> items) {
        super(context);

        recyclerView = new RecyclerView(context);
        // Two-column grid. The item spacing is given in dp and scaled by density; for example, at
        // density 3.0 it is 30 px and 6 px.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        float density = DensityUtils.getDensity(getContext());
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                (int) (10 * density),
                (int) (10 * density),
                (int) (2 * density),
                (int) (2 * density)
        );
        itemDecoration.spanType = SpaceItemDecoration.SpanType.DOUBLE.value;
        itemDecoration.drawStartEdge = false;
        itemDecoration.drawEndEdge = true;
        recyclerView.addItemDecoration(itemDecoration);

        addView(recyclerView);

        recyclerView.setAdapter(new HomeCategoryAdapter(context, title, layoutType, items));

        eventBus = EventBus.getInstance();
        // Registration happens only in this constructor. After the view is detached and
        // unregistered, it receives no NoticeEvent even if attached again.
        eventBus.register(this);
        notifier = new NotificationHelper(context);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    @Subscribe
    public final void onEvent(NoticeEvent notice) {
        HomeCategoryAdapter adapter = (HomeCategoryAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            List<HomeItemInfo> items = adapter.getData();
            for (HomeItemInfo item : items) {
                // Only the first "task_execute" item gets the unread count. The list is refreshed
                // even when no item matches.
                if ("task_execute".equalsIgnoreCase(item.getType())) {
                    item.setMessageNum(notice.getReading().getQfrw());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        List<NoticeEvent.Notice> remind = notice.getRemind();
        if (remind != null && !remind.isEmpty()) {
            for (NoticeEvent.Notice n : remind) {
                LogUtils.d(new Gson().toJson(n));
                Intent intent = new Intent();
                intent.setAction("com.veldafen.baselib.notification.action");
                intent.setClassName(getContext(), "com.veldafen.tasklib.task.ReceiveTaskActivity");
                intent.putExtra("taskId", n.getId());
                // Each PendingIntent gets its own request code, so FLAG_UPDATE_CURRENT does not
                // replace the taskId of an earlier notification. The code comes from the low 32
                // bits of the current time, so two reminders in the same millisecond share a code,
                // and the later taskId replaces the earlier one.
                int code = (int) System.currentTimeMillis();
                PendingIntent contentIntent = PendingIntent.getActivity(getContext(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // contentIntent must be set before showNotification, because each reminder
                // overwrites the shared field.
                notifier.contentIntent = contentIntent;
                notifier.showNotification(n.getNoticeId(), n.getTitle(), n.getContent(), R.mipmap.ic_launcher);
            }
        }
    }


}
