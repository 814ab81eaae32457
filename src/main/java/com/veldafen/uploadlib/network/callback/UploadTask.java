/*
 * Uploads one collect record in two stages. run sends each attachment that has no file id yet
 * through FormUpload, keeping the returned id and the byte progress in the record, then commit
 * posts attachData with the comma-joined ids to the endpoint picked by collectType. Every state
 * change goes through manager.save, so progress and file ids outlast a pause. fail stores state 3,
 * and run's finally block then calls manager.finished; once a submit has started,
 * updateRecordStatus stores 4 or 5 and calls finished.
 */
package com.veldafen.uploadlib.network.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.UploadInfo;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.data.AvatarInfo;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.data.ClueInfo;
import com.veldafen.uploadlib.data.FileId;
import com.veldafen.uploadlib.data.PersonCollectInfo;
import com.veldafen.uploadlib.data.TaskReportInfo;
import com.veldafen.uploadlib.network.api.UploadApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传一条记录：先逐个上传附件（每个得到文件号，进度写入记录），再把带文件号的表单提交到其采集类型的接口。
 * 上传过的附件的文件号记在其UploadInfo的column1，暂停后继续时不再重传。
 */
public final class UploadTask implements Runnable {

    final UploadManager manager;
    final CollectRecordBean record;
    final FormUpload formUpload;
    final Gson jsonConverter;
    private final UploadApiService api;
    /**
     * run reads this only before the attachment loop and again before the commit, not between
     * files; volatile so a write from another thread is seen there.
     */
    volatile boolean canceled;

    UploadTask(UploadManager manager, CollectRecordBean record) {
        this.manager = manager;
        this.record = record;
        this.formUpload = new FormUpload();
        this.jsonConverter = formUpload.gson;
        this.api = formUpload.uploadApiService;
    }

    @Override
    public void run() {
        try {
            if (canceled) return;
            // State 1 marks the attachment stage and is saved before any file is sent.
            record.setUploadReportState(1);
            manager.save(record);
            List<UploadInfo> uploadInfos = record.getUploadInfos();
            List<String> fileIds = new ArrayList<>();
            // Bytes of finished attachments; it is the base for the live progress of the next
            // file.
            long done = 0;
            if (uploadInfos != null) {
                for (int i = 0; i < uploadInfos.size(); i++) {
                    UploadInfo info = uploadInfos.get(i);
                    record.setCurrentIndex(i);
                    // An attachment with a file id in column1 was uploaded in an earlier run and
                    // is not sent again; only its size is added below.
                    if (TextUtils.isEmpty(info.getColumn1())) {
                        // Example: files of 100 and 50 bytes, the first already uploaded: done is
                        // 100, so 20 bytes sent of the second give a current size of 120, and 150
                        // once it ends.
                        final long before = done;
                        ArrayList<FileId> ids = formUpload.uploadFile(new File(info.getFilePath()), this, sent -> {
                            record.setCurrentSize(before + sent);
                            manager.save(record);
                        });
                        // A null or empty id list stops the whole record; attachments finished
                        // before keep their saved ids for a later run.
                        if (ids == null || ids.isEmpty()) {
                            fail(3, manager.context.getString(R.string.upload_file_fail, info.getFileName()));
                            return;
                        }
                        // Only the first returned id is kept; the whole list is then serialized
                        // into fileUploadInfos and written with the save below.
                        info = uploaded(info, ids.get(0).getFileId());
                        uploadInfos.set(i, info);
                        record.setFileUploadInfos(jsonConverter.toJson(uploadInfos));
                    }
                    // Runs for skipped and newly sent attachments alike, so the current size ends
                    // at the sum of all total sizes.
                    done += info.getTotalSize();
                    record.setCurrentSize(done);
                    manager.save(record);
                    fileIds.add(info.getColumn1());
                }
            }
            // A cancel during the file stage returns without state 2; the finally block still
            // calls finished.
            if (canceled) return;
            record.setUploadReportState(2);
            manager.save(record);
            commit(TextUtils.join(",", fileIds));
        } catch (Exception e) {
            // Any exception, including a parse failure inside commit, lands here; after a cancel
            // no failure is shown.
            e.printStackTrace();
            if (!canceled) {
                fail(3, manager.context.getString(R.string.upload_fail));
            }
        } finally {
            // Only a cancel or state 3 ends the task here; after commit starts, the state is 2 and
            // finished is left to updateRecordStatus.
            if (canceled || record.getUploadReportState() == 3) {
                manager.finished(this);
            }
        }
    }

    /**
     * 上传完的附件：已上传，文件号记在column1
     */
    private static UploadInfo uploaded(UploadInfo i, String fileId) {
        // Copies every field, puts the total size in both size slots, 1 in the slot after the file
        // type and the file id in column1, keeping column2 and the time length.
        return new UploadInfo(i.getId(), i.getRowKey(), i.getTotalSize(), i.getTotalSize(), i.getFileName(), i.getFilePath(),
                i.getSaveTime(), i.getUser(), i.getFileType(), 1, fileId, i.getColumn2(), i.getTimeLength());
    }

    /**
     * 上传失败：记录写为失败状态并提示
     */
    private void fail(int state, String message) {
        // Does not call finished itself; every call in run passes 3, which run's finally block
        // checks.
        record.setUploadReportState(state);
        manager.save(record);
        manager.bus.postSticky(new TextEvent(message));
        manager.bus.postSticky(new CollectRecordEvent(record));
    }

    /**
     * 按采集类型把表单提交到对应接口
     */
    private void commit(String fileIds) {
        // attachData is sent unchanged; only cases 0, 2, 7 and 19 also parse it, for the sub-task
        // id or the avatar info handed to their observer.
        String json = record.getAttachData();
        switch (record.getCollectType()) {
            case 0:
                api.submitCar(json, fileIds).compose(new ResponseTransformer<>())
                        .subscribeWith(new CarSubmitObserver(this, record, jsonConverter.fromJson(json, CarInfo.class).getSubTaskId()));
                break;
            case 2:
                api.submitClue(json, fileIds).compose(new ResponseTransformer<>())
                        .subscribeWith(new ClueSubmitObserver(this, record, jsonConverter.fromJson(json, ClueInfo.class).getSubTaskId()));
                break;
            case 3:
                api.reportTask(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new TaskReportObserver(this, record));
                break;
            case 4:
                api.publishNotice(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new NoticePublishObserver(this, record));
                break;
            case 5:
                api.publishTask(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new TaskPublishObserver(this, record));
                break;
            case 7:
                api.submitPerson(json, fileIds).compose(new ResponseTransformer<>())
                        .subscribeWith(new PersonSubmitObserver(this, record, jsonConverter.fromJson(json, PersonCollectInfo.class).getSubTaskId()));
                break;
            case 12:
                api.disposeClue(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new ClueDisposeObserver(this, record));
                break;
            case 13:
                api.feedbackClue(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new ClueFeedbackObserver(this, record));
                break;
            case 14:
                api.dispatchClue(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new ClueDispatchObserver(this, record));
                break;
            case 16:
                // Cases 16, 17 and 18 send the same register call; only the observer that handles
                // the result differs.
                api.register(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new RegisterObserver(this, record));
                break;
            case 17:
                api.register(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new RegisterUpdateObserver(this, record));
                break;
            case 18:
                api.register(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new RegisterResubmitObserver(this, record));
                break;
            case 19:
                // The avatar call sends only the joined ids; the parsed info, with those ids set,
                // goes to the observer.
                AvatarInfo avatarInfo = jsonConverter.fromJson(json, AvatarInfo.class);
                avatarInfo.setFileId(fileIds);
                api.updateAvatar(fileIds).compose(new ResponseTransformer<>()).subscribeWith(new AvatarUpdateObserver(this, record, avatarInfo));
                break;
            case 22:
                api.oneKeyAlarm(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new OneKeyAlarmObserver(this, record));
                break;
            // Every other collect type, 1 included, is sent as a task report with the default
            // observer.
            default:
                api.reportTask(json, fileIds).compose(new ResponseTransformer<>()).subscribeWith(new DefaultReportObserver(this, record));
                break;
        }
    }

    /**
     * 提交结果：成功为4，失败为5；写回记录，通知传输列表与表单页
     */
    void updateRecordStatus(CollectRecordBean record, boolean success) {
        // 关联任务上报用的是临时记录，不在数据库中
        if (record.getId() == null) return;
        // Example: a successful submit of a record with total size 150 ends with state 4 and
        // current size 150, whatever the last progress value was. A record without id has returned
        // above without calling finished.
        record.setUploadReportState(success ? 4 : 5);
        if (success) {
            record.setCurrentSize(record.getTotalSize());
        }
        manager.save(record);
        manager.bus.postSticky(new CollectRecordEvent(record));
        manager.finished(this);
    }

    /**
     * 采集记录关联任务时，上报该任务（attachData为TaskReportInfo）
     */
    void reportTask(CollectRecordBean taskRecord) {
        // Sends the given record's attachData as a task report with an empty id string; nothing is
        // uploaded for it.
        api.reportTask(taskRecord.getAttachData(), "").compose(new ResponseTransformer<>())
                .subscribeWith(new LinkedTaskReportObserver(this, taskRecord));
    }

    /**
     * Only the sub-task id, target id and type are set on the report.
     */
    static TaskReportInfo createTaskReportInfo(int taskId, String targetId, String type) {
        TaskReportInfo info = new TaskReportInfo();
        info.setSubTaskId(taskId);
        info.setTargetId(targetId);
        info.setType(type);
        return info;
    }
}
