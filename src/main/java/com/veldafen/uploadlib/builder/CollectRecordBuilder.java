/*
 * Turns the app's various collected-info objects into CollectRecordBean rows for local saving and
 * later upload. Every builder reads the info's comma-separated file paths three ways: it stores
 * them raw, sums their size through FileUtils, and expands them into an UploadInfo list via
 * parseUploadInfos. That list is stored as JSON, with totalIndex set to its last index. The whole
 * info object is also serialized into attachData with the shared Gson, so the record can be
 * rebuilt later. The builders differ in collect type, in which fields fill subject and content,
 * and in whether location and a non-null info are required.
 */
package com.veldafen.uploadlib.builder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.UploadInfo;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.FileUtils;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.data.AvatarInfo;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.data.ClueDispatchInfo;
import com.veldafen.uploadlib.data.ClueDisposeInfo;
import com.veldafen.uploadlib.data.ClueFeedbackInfo;
import com.veldafen.uploadlib.data.ClueInfo;
import com.veldafen.uploadlib.data.OneAlarm;
import com.veldafen.uploadlib.data.PersonCollectInfo;
import com.veldafen.uploadlib.data.TaskInfo;
import com.veldafen.uploadlib.data.TaskReportInfo;
import com.preference.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地保存记录类数据构建类
 */
public final class CollectRecordBuilder {

    protected ImageLoader session;

    /**
     * A single Gson serializes both the UploadInfo lists and the attach data for every record
     * type.
     */
    protected Gson gson;

    protected Context context;

    /**
     * The context supplies the save time through DensityUtils and the string resources used as
     * subjects.
     */
    public CollectRecordBuilder(Context context) {
        this.context = context;
        this.session = ImageLoader.getInstance(context);
        this.gson = new Gson();
    }

    /**
     * Splits a comma-separated path list into one UploadInfo per non-empty entry, in the given
     * order. The file name is the text after the last '/', or the whole entry when there is none.
     * Any exception, including a null filePaths, makes the result an empty list.
     */
    private static List<UploadInfo> parseUploadInfos(String filePaths) {
        try {
            // String.split drops trailing empty entries. Inner empties such as the one in "a,,b"
            // survive the split and are skipped below.
            List<String> paths = Arrays.asList( filePaths.split(","));
            List<UploadInfo> uploadInfos = new ArrayList<>();
            for (String p:paths) {
                if (!TextUtils.isEmpty(p)) {
                    UploadInfo uploadInfo = new UploadInfo();
                    // Example: "/sdcard/pic/b.jpg" gives "b.jpg". "c.png" has no slash, so
                    // lastIndexOf returns -1, the start becomes 0 and the whole entry is used.
                    String fileName = p.substring(p.lastIndexOf("/")+1, p.length());
                    File f = new File(p);
                    // The row key is the file name followed by the last-modified millis, e.g.
                    // "b.jpg" modified at 12345 gives "b.jpg12345". File.lastModified returns 0
                    // for a missing file, so the key then ends in 0.
                    uploadInfo.setRowKey(fileName+f.lastModified());
                    uploadInfo.setFileName(fileName);
                    uploadInfo.setFilePath(p);
                    // File.length is 0 for a missing file, so missing paths still produce an
                    // entry, with zero size.
                    uploadInfo.setTotalSize(f.length());
                    uploadInfos.add(uploadInfo);
                }
            }
            return uploadInfos;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, so a failure anywhere in the loop discards any entries
        // already built.
        return new ArrayList<>();
    }

    /**
     * Builders share one shape: return null when no account is logged in (most also when info is
     * null), else a record with a per-kind collect type, upload state 6 and role NORMAL - 1.
     * Account, GPS and address are read from ImageLoader at build time. Here only the account is
     * checked, so info must be non-null.
     */
    public CollectRecordBean buildNoticeRecord(NoticeInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(4);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            // With no files an empty string is stored rather than the JSON "[]".
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            // The location is stored as "longitude,latitude", e.g. 120.1 and 30.2 give
            // "120.1,30.2".
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            // totalIndex is the zero-based index of the last file: 3 files give 2, and no files
            // give -1.
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(info.getTitle());
            // TextUtils.isEmpty treats null and "" alike, so a notice without a summary falls back
            // to its web URL as content.
            bean.setContent(!TextUtils.isEmpty(info.getSummary())? info.getSummary() : info.getWebUrl());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * Unlike the other builders, this one needs only a non-null info. With no logged-in account
     * the record is still built, just without a user. It stores no location, subject or content,
     * and its file paths come from the info's id-card field.
     */
    public CollectRecordBean buildRegisterRecord(RegisterInfo info, int tag) {
        if (info != null) {
            CollectRecordBean bean = new CollectRecordBean();
            // The tag picks the collect type: 1 gives 16, 2 gives 18, and any other value gives
            // 17.
            bean.setCollectType(tag == 1? 16 : tag==2? 18 : 17);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getIdcards());
            bean.setTotalSize(FileUtils.getTotalSize(info.getIdcards()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getIdcards());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setAttachData(gson.toJson(info));
            AccountInfo accountInfo= ImageLoader.getAccountInfo();
            // The user is set only when the account has a non-empty username; otherwise the bean's
            // default user is left in place.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUsername())) {
                bean.setUser(accountInfo.getUsername());
            }
            return bean;
        }
        return null;
    }

    /**
     * Only the account is checked, so a null info throws at getFilePath. No location, subject or
     * content is recorded for avatars.
     */
    public CollectRecordBean buildAvatarRecord(AvatarInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(19);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePath());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePath()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePath());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    public CollectRecordBean buildCarRecord(CarInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(0);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            // The plate number fills both carNum and subject, and the remark becomes the content.
            bean.setCarNum(info.getPlate_num());
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(info.getPlate_num());
            bean.setContent(info.getRemark());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * Subject comes from a string resource instead of the info, so it is the same for every
     * dispatch record. No location is stored.
     */
    public CollectRecordBean buildClueDispatchRecord(ClueDispatchInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(14);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(context.getString(R.string.clue_dispose_dispatch));
            bean.setContent(info.getRemark());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * Same shape as the dispatch builder, but with collect type 12 and the check subject resource.
     * No location is stored.
     */
    public CollectRecordBean buildClueDisposeRecord(ClueDisposeInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(12);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(context.getString(R.string.clue_dispose_check));
            bean.setContent(info.getRemark());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * Only the account is null-checked here, so info must be non-null. Unlike the other clue
     * builders, this one records location.
     */
    public CollectRecordBean buildClueFeedbackRecord(ClueFeedbackInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(13);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(context.getString(R.string.clue_feedback_title));
            bean.setContent(info.getRemark());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    public CollectRecordBean buildClueRecord(ClueInfo info) {
        AccountInfo accountInfo = ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(2);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            bean.setTotalIndex(uploadInfos.size() -1);
            // getCurrentTime is called again here, so the time in the subject can differ slightly
            // from saveTime.
            bean.setSubject("线索举报 "+ DateUtils.formatMillis(DensityUtils.getCurrentTime(context)));
            bean.setContent(info.getSummary());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * No location, subject or content is set; the record carries only the files, the attach data
     * and the user.
     */
    public CollectRecordBean buildOneAlarmRecord(OneAlarm info) {
        AccountInfo accountInfo= ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(22);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setAttachData(gson.toJson(info));
            bean.setUser(accountInfo.getUsername());
            return bean;
        }
        return null;
    }

    public CollectRecordBean buildPersonCollectRecord(PersonCollectInfo info) {
        AccountInfo accountInfo= ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(7);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            bean.setTotalIndex(uploadInfos.size() -1);
            // Name and certificate number are joined with no separator, and a null part appears as
            // the text "null" by string concatenation.
            bean.setSubject(info.getReal_name()+info.getCertificate_num());
            bean.setContent(info.getContent());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * Subject and description are copied from the task as they are, so either may be null.
     */
    public CollectRecordBean buildTaskRecord(TaskInfo info) {
        AccountInfo accountInfo= ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null ) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(5);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilePaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilePaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilePaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(info.getSubject());
            bean.setContent(info.getDescription());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;
    }

    /**
     * Only the address is used, as the subject; no content is set. The paths come from
     * getFilepaths, spelled differently from the other info types.
     */
    public CollectRecordBean buildTaskReportRecord(TaskReportInfo info) {
        AccountInfo accountInfo= ImageLoader.getAccountInfo();
        if (info != null && accountInfo != null ) {
            CollectRecordBean bean = new CollectRecordBean();
            bean.setCollectType(3);
            bean.setUploadReportState(6);
            bean.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
            bean.setSaveTime(DensityUtils.getCurrentTime(context));
            bean.setFilepaths(info.getFilepaths());
            bean.setTotalSize(FileUtils.getTotalSize(info.getFilepaths()));
            List<UploadInfo> uploadInfos = parseUploadInfos(info.getFilepaths());
            bean.setFileUploadInfos(uploadInfos.size()>0? gson.toJson(uploadInfos) :"");
            bean.setGps(ImageLoader.getLongitude()+","+ImageLoader.getLatitude());
            bean.setGpsAddress(ImageLoader.getAddress());
            bean.setTotalIndex(uploadInfos.size() -1);
            bean.setSubject(info.getAddress());
            bean.setUser(accountInfo.getUsername());
            bean.setAttachData(gson.toJson(info));
            return bean;
        }
        return null;    }
}
