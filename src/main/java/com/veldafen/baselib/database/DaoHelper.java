package com.veldafen.baselib.database;

import android.content.Context;
import android.text.TextUtils;

import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.database.data.CollectRecordBeanDao;
import com.veldafen.baselib.database.data.DaoSession;
import com.veldafen.baselib.database.data.PatrolInfo;
import com.veldafen.baselib.database.data.PatrolInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Queries on the app's database session for the patrol records and the collection queue.
 */
public final class DaoHelper {

    private static DaoHelper instance;

    public DaoSession daoSession;

    private DaoHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Uses the session BaseApp opened. */
    public static synchronized DaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DaoHelper(DatabaseManager.getInstance().daoSession);
        }
        return instance;
    }

    /** The signed-in account's patrol record of a task, or null. */
    public PatrolInfo queryPatrolInfo(int taskId) {
        QueryBuilder<PatrolInfo> builder = daoSession.getPatrolInfoDao().queryBuilder()
                .where(PatrolInfoDao.Properties.taskId.eq(taskId));
        AccountInfo account = ImageLoader.getAccountInfo();
        if (account != null && !TextUtils.isEmpty(account.getUsername())) {
            builder.where(PatrolInfoDao.Properties.username.eq(account.getUsername()));
        }
        return builder.limit(1).unique();
    }

    public void updatePatrolInfo(PatrolInfo patrolInfo) {
        daoSession.getPatrolInfoDao().update(patrolInfo);
    }

    /** The queued record whose file paths are the given text, or null; no paths name no record, as records without attachments share them. */
    public CollectRecordBean queryRecord(String filepaths) {
        if (TextUtils.isEmpty(filepaths)) {
            return null;
        }
        QueryBuilder<CollectRecordBean> builder = daoSession.getCollectRecordBeanDao().queryBuilder()
                .where(CollectRecordBeanDao.Properties.filepaths.eq(filepaths));
        return builder.limit(1).unique();
    }

    public void deleteRecord(CollectRecordBean record) {
        daoSession.getCollectRecordBeanDao().delete(record);
    }

    /** Stores a new record (its id is then set) or overwrites the stored one. */
    public void saveRecord(CollectRecordBean record) {
        daoSession.getCollectRecordBeanDao().insertOrReplace(record);
    }
}
