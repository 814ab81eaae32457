/*
 * Gives each session its own copy of the master's four DAO configs, each with an identity scope of
 * the requested type. It then builds one DAO per config and registers each DAO under its entity
 * class.
 */
package com.veldafen.baselib.database.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectRecordBeanConfig;

    private final DaoConfig patrolInfoConfig;

    private final DaoConfig uploadInfoConfig;

    private final DaoConfig wifiBeanConfig;

    public final CollectRecordBeanDao collectRecordBeanDao;

    public final PatrolInfoDao patrolInfoDao;

    public final UploadInfoDao uploadInfoDao;

    public final WifiBeanDao wifiBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from other sessions. get returns null, and the clone call then throws, if DaoMaster did
        // not register this DAO class.
        collectRecordBeanConfig = daoConfigMap.get(CollectRecordBeanDao.class).clone();
        collectRecordBeanConfig.initIdentityScope(type);

        patrolInfoConfig = daoConfigMap.get(PatrolInfoDao.class).clone();
        patrolInfoConfig.initIdentityScope(type);

        uploadInfoConfig = daoConfigMap.get(UploadInfoDao.class).clone();
        uploadInfoConfig.initIdentityScope(type);

        wifiBeanConfig = daoConfigMap.get(WifiBeanDao.class).clone();
        wifiBeanConfig.initIdentityScope(type);

        collectRecordBeanDao = new CollectRecordBeanDao(collectRecordBeanConfig, this);
        patrolInfoDao = new PatrolInfoDao(patrolInfoConfig, this);
        uploadInfoDao = new UploadInfoDao(uploadInfoConfig, this);
        wifiBeanDao = new WifiBeanDao(wifiBeanConfig, this);

        // Mapping the entity class to its DAO lets the session's generic methods, which take an
        // entity object or class, find the matching DAO.
        registerDao(CollectRecordBean.class, collectRecordBeanDao);
        registerDao(PatrolInfo.class, patrolInfoDao);
        registerDao(UploadInfo.class, uploadInfoDao);
        registerDao(WifiBean.class, wifiBeanDao);
    }

    public CollectRecordBeanDao getCollectRecordBeanDao() {
        return collectRecordBeanDao;
    }

    public PatrolInfoDao getPatrolInfoDao() {
        return patrolInfoDao;
    }
}
