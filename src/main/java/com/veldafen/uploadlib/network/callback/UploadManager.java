/*
 * Singleton queue that reads stored records in upload state 1 or 6 and runs one UploadTask per
 * record on a single background thread, so uploads go one at a time in saveTime order. The tasks
 * list holds every queued or running task, is always changed while synchronized on itself, and
 * stops the same record id from being queued twice. Pausing or cancelling sets a task's canceled
 * flag, removes it from the list and sets the stored record to state 0 unless it is already 4.
 * finished removes a task and stops UploadService once the list is empty. save writes a record
 * back and posts a TagEvent carrying its file paths.
 */
package com.veldafen.uploadlib.network.callback;

import android.content.Context;
import android.content.Intent;

import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.components.bus.event.TagEvent;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.CollectRecordBeanDao;
import com.veldafen.uploadlib.components.inject.UploadDagger;
import com.veldafen.uploadlib.service.UploadService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传队列：数据库中等待(6)或上传中(1)的记录依次交给UploadTask上传，状态和进度写回记录。
 * 状态：0 暂停，1 上传中，2 提交中，3 上传失败，4 提交成功，5 提交失败，6 等待
 */
public final class UploadManager {

    private static UploadManager instance;

    public Context context;
    public ImageLoader guardPreference;
    public DaoHelper daoHelper;
    public EventBus bus;

    /**
     * 一次只上传一条记录
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * 已排队（含正在上传）的任务
     */
    private final List<UploadTask> tasks = new ArrayList<>();

    private UploadManager() {
        UploadDagger.getDaggerComponent().inject(this);
    }

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * 把等待和上传中的记录排入队列（草稿除外）
     */
    public void start() {
        // State 1 is included so a record left mid-upload is queued again; records whose role
        // equals CACHE - 1 are skipped, and the oldest saveTime comes first.
        List<CollectRecordBean> records = daoHelper.daoSession.getCollectRecordBeanDao().queryBuilder()
                .where(CollectRecordBeanDao.Properties.uploadReportState.in(1, 6),
                        CollectRecordBeanDao.Properties.recordRole.notEq(CollectRecordBean.RecordRole.CACHE - 1))
                .orderAsc(CollectRecordBeanDao.Properties.saveTime).list();
        synchronized (tasks) {
            for (CollectRecordBean record : records) {
                if (find(record) == null) {
                    UploadTask task = new UploadTask(this, record);
                    // The task is listed before it is handed to the executor, so removeTask can
                    // flag it even while it is still waiting behind another upload.
                    tasks.add(task);
                    worker.execute(task);
                }
            }
        }
    }

    /**
     * 暂停：正在上传的任务停下，其记录置为暂停
     */
    public void pause() {
        synchronized (tasks) {
            // A copy is iterated because cancelUpload removes entries from tasks; the nested
            // synchronized block in removeTask re-enters the same lock.
            for (UploadTask task : new ArrayList<>(tasks)) {
                cancelUpload(task.record);
            }
        }
    }

    /**
     * 取消一条记录的上传，记录置为暂停，可在传输列表中继续
     */
    public void cancelUpload(CollectRecordBean record) {
        if (record == null) return;
        UploadTask task = removeTask(record);
        // The record is reloaded by id, so the paused state is written onto the stored copy and
        // not onto the caller's object.
        CollectRecordBean stored = (CollectRecordBean) daoHelper.daoSession.getCollectRecordBeanDao().load(task != null ? task.record.getId() : record.getId());
        // A record already in state 4 stays submitted and is not turned back to paused.
        if (stored != null && stored.getUploadReportState() != 4) {
            stored.setUploadReportState(0);
            save(stored);
        }
    }

    /**
     * 移出队列，正在上传的停下；记录本身不动
     */
    public UploadTask removeTask(CollectRecordBean record) {
        synchronized (tasks) {
            UploadTask task = find(record);
            if (task != null) {
                task.canceled = true;
                tasks.remove(task);
            }
            return task;
        }
    }

    /**
     * 任务结束（成功、失败或取消），队列空了就停止后台服务
     */
    void finished(UploadTask task) {
        synchronized (tasks) {
            tasks.remove(task);
            if (tasks.isEmpty()) {
                context.stopService(new Intent(context, UploadService.class));
            }
        }
    }

    /**
     * 写回记录并通知传输列表刷新这一行
     */
    void save(CollectRecordBean record) {
        daoHelper.daoSession.getCollectRecordBeanDao().update(record);
        bus.postSticky(new TagEvent(record.getFilepaths()));
    }

    private UploadTask find(CollectRecordBean record) {
        for (UploadTask task : tasks) {
            // Ids are boxed Longs, so equals is needed: two separate Long objects holding 200 are
            // not == but are equal. A task whose record has a null id never matches.
            if (task.record.getId() != null && task.record.getId().equals(record.getId())) {
                return task;
            }
        }
        return null;
    }
}
