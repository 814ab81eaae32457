/*
 * Registers four DAO classes against one database and schema version, and gives out DaoSession
 * objects built from the resulting config map. OpenHelper creates all four tables when the
 * database is first made. DevOpenHelper handles an upgrade by dropping and recreating them, so
 * every stored row is lost. copyColumns lets UploadInfoDao and WifiBeanDao refresh an existing
 * entity by copying fields from a freshly read one.
 */
package com.veldafen.baselib.database.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Master of DAO (schema version 5800): knows all DAOs.
 */
public final class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to DatabaseOpenHelper, so raising it makes onUpgrade run on existing databases. The
     * log text in onCreate repeats the number by hand and must change with it.
     */
    public static final int SCHEMA_VERSION = 5800;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CollectRecordBeanDao.createTable(db, ifNotExists);
        PatrolInfoDao.createTable(db, ifNotExists);
        UploadInfoDao.createTable(db, ifNotExists);
        WifiBeanDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        /** Creates all tables when the database is created. */
        @Override
        public final void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 5800");
            // false works because the tables are absent both on a new database and after onUpgrade
            // has dropped them; on an existing table, CREATE TABLE without IF NOT EXISTS would
            // fail.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            CollectRecordBeanDao.dropTable(db);
            PatrolInfoDao.dropTable(db);
            UploadInfoDao.dropTable(db);
            WifiBeanDao.dropTable(db);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that DaoSession later looks up by DAO class; a
        // DAO left out here makes that lookup return null.
        registerDaoClass((Class) CollectRecordBeanDao.class);
        registerDaoClass((Class) PatrolInfoDao.class);
        registerDaoClass((Class) UploadInfoDao.class);
        registerDaoClass((Class) WifiBeanDao.class);
    }
    
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Copies the stored columns (the non-static, non-transient fields) of one entity to another. */
    static void copyColumns(Object from, Object to) {
        try {
            for (Field field : from.getClass().getDeclaredFields()) {
                // Static and transient fields are skipped, and only fields declared on from's own
                // class are copied, so inherited fields keep their old values.
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
    
}
