package com.veldafen.baselib.database.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.b.a.a.d_2;

/**
 * Master of DAO (schema version 5800): knows all DAOs.
 */
public final class DaoMaster extends org.b.a.b_2 {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.b.a.a.a_2 db, boolean ifNotExists) {
        // Every table gets the same ifNotExists. With false, any table that already exists makes
        // its CREATE fail.
        CollectRecordBeanDao.createTable(db, ifNotExists);
        PatrolInfoDao.createTable(db, ifNotExists);
        UploadInfoDao.createTable(db, ifNotExists);
        WifiBeanDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends org.b.a.a.b_2 {
        
        public OpenHelper(Context context, String name) {
            super(context, name);
        }
        
        /** Creates all tables when the database is created. */
        @Override
        public final void a(org.b.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 5800");
            // Passes false because this runs only for a freshly created database.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        @Override
        public void a(org.b.a.a.a_2 db, int oldVersion, int newVersion) {
            // All rows in every table are lost on any version change.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            CollectRecordBeanDao.dropTable(db);
            PatrolInfoDao.dropTable(db);
            UploadInfoDao.dropTable(db);
            WifiBeanDao.dropTable(db);
            // This recreates the tables with ifNotExists false, so the drops above must run first.
            a(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new d_2(db));
    }

    private DaoMaster(org.b.a.a.a_2 db) {
        super(db);
        a(CollectRecordBeanDao.class);
        a(PatrolInfoDao.class);
        a(UploadInfoDao.class);
        a(WifiBeanDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(a, org.b.a.b.d_2.Session, c);
    }
    
}
