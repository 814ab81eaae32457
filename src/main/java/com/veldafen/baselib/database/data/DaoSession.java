package com.veldafen.baselib.database.data;

import java.util.Map;

import org.b.a.b.d_2;
import org.b.a.c_2;

public final class DaoSession extends c_2 {

    private final org.b.a.c.a_2 collectRecordBeanConfig;

    private final org.b.a.c.a_2 patrolInfoConfig;

    private final org.b.a.c.a_2 uploadInfoConfig;

    private final org.b.a.c.a_2 wifiBeanConfig;

    public final CollectRecordBeanDao collectRecordBeanDao;

    public final PatrolInfoDao patrolInfoDao;

    public final UploadInfoDao uploadInfoDao;

    public final WifiBeanDao wifiBeanDao;

    public DaoSession(org.b.a.a.a_2 db, d_2 type, Map<Class<? extends org.b.a.a_2<?, ?>>, org.b.a.c.a_2> daoConfigMap) {
        super(db);

        // Each DAO class needs an entry in daoConfigMap. Without one, get yields null and the
        // chained call throws NullPointerException.
        collectRecordBeanConfig = daoConfigMap.get(CollectRecordBeanDao.class).a();
        collectRecordBeanConfig.a(type);

        patrolInfoConfig = daoConfigMap.get(PatrolInfoDao.class).a();
        patrolInfoConfig.a(type);

        uploadInfoConfig = daoConfigMap.get(UploadInfoDao.class).a();
        uploadInfoConfig.a(type);

        wifiBeanConfig = daoConfigMap.get(WifiBeanDao.class).a();
        wifiBeanConfig.a(type);

        // Each DAO is built only after its config has been given the session type above.
        collectRecordBeanDao = new CollectRecordBeanDao(collectRecordBeanConfig, this);
        patrolInfoDao = new PatrolInfoDao(patrolInfoConfig, this);
        uploadInfoDao = new UploadInfoDao(uploadInfoConfig, this);
        wifiBeanDao = new WifiBeanDao(wifiBeanConfig, this);

        a(CollectRecordBean.class, collectRecordBeanDao);
        a(PatrolInfo.class, patrolInfoDao);
        a(UploadInfo.class, uploadInfoDao);
        a(WifiBean.class, wifiBeanDao);
    }

}
