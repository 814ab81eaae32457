package com.veldafen.baselib.database.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "upload".
 */
public class UploadInfoDao extends AbstractDao {

    /**
     * Must match the table name spelled out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "upload";

    /**
     * Properties of entity UploadInfo.
     */
    public static class Properties {
        /**
         * The first number on each line matches the cursor index read in readEntity(Cursor, int) and is one less
         * than the bind index. For example, totalSize 3 is read at cursor 3 and bound at 4.
         * Reordering means changing all three places.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property rowKey = new Property(1, String.class, "rowKey", false, "rowKey");
        public final static Property currentSize = new Property(2, long.class, "currentSize", false, "current_size");
        public final static Property totalSize = new Property(3, long.class, "totalSize", false, "total_size");
        public final static Property fileName = new Property(4, String.class, "fileName", false, "file_name");
        public final static Property filePath = new Property(5, String.class, "filePath", false, "file_path");
        public final static Property saveTime = new Property(6, long.class, "saveTime", false, "save_time");
        public final static Property user = new Property(7, String.class, "user", false, "user");
        public final static Property fileType = new Property(8, String.class, "fileType", false, "file_type");
        public final static Property isUpload = new Property(9, int.class, "isUpload", false, "isUpload");
        public final static Property column1 = new Property(10, String.class, "column1", false, "column1");
        public final static Property column2 = new Property(11, int.class, "column2", false, "column2");
        public final static Property timeLength = new Property(12, long.class, "timeLength", false, "time_length");
    };


    public UploadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties order. Only _id and the TEXT columns may hold NULL. The
        // primitive columns are NOT NULL, so readEntity(Cursor, int) reads them without an isNull check. Without
        // IF NOT EXISTS, this fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"upload\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"rowKey\" TEXT," + // 1: rowKey
                "\"current_size\" INTEGER NOT NULL ," + // 2: currentSize
                "\"total_size\" INTEGER NOT NULL ," + // 3: totalSize
                "\"file_name\" TEXT," + // 4: fileName
                "\"file_path\" TEXT," + // 5: filePath
                "\"save_time\" INTEGER NOT NULL ," + // 6: saveTime
                "\"user\" TEXT," + // 7: user
                "\"file_type\" TEXT," + // 8: fileType
                "\"isUpload\" INTEGER NOT NULL ," + // 9: isUpload
                "\"column1\" TEXT," + // 10: column1
                "\"column2\" INTEGER NOT NULL ," + // 11: column2
                "\"time_length\" INTEGER NOT NULL );"); // 12: timeLength
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"upload\"";
        db.execSQL(sql);
    }
    
    /** Binds the entity's values to a native statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object o) {
        UploadInfo entity = (UploadInfo) o;
        // This resets every parameter to NULL, so a null field left unbound stores NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a new rowid to the INTEGER
        // PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rowKey = entity.getRowKey();
        if (rowKey != null) {
            stmt.bindString(2, rowKey);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getCurrentSize());
        stmt.bindLong(4, entity.getTotalSize());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
        stmt.bindLong(7, entity.getSaveTime());
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(8, user);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(9, fileType);
        }
        stmt.bindLong(10, entity.getIsUpload());
 
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(11, column1);
        }
        stmt.bindLong(12, entity.getColumn2());
        stmt.bindLong(13, entity.getTimeLength());
    }

    /** Binds the entity's values to a wrapped statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object o) {
        UploadInfo entity = (UploadInfo) o;
        // Uses the same positions and null handling as the SQLiteStatement version, and the two
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String rowKey = entity.getRowKey();
        if (rowKey != null) {
            stmt.bindString(2, rowKey);
        }
        stmt.bindLong(3, entity.getCurrentSize());
        stmt.bindLong(4, entity.getTotalSize());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
        stmt.bindLong(7, entity.getSaveTime());
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(8, user);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(9, fileType);
        }
        stmt.bindLong(10, entity.getIsUpload());
 
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(11, column1);
        }
        stmt.bindLong(12, entity.getColumn2());
        stmt.bindLong(13, entity.getTimeLength());
    }

    /** Reads the key from the cursor's first column. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Yields null when _id is NULL, otherwise a boxed Long.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Builds an entity from the cursor's columns. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Argument order must follow the UploadInfo constructor, and the cursor indices must
        // follow the column order in createTable.
        UploadInfo entity = new UploadInfo(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // rowKey
            cursor.getLong(2), // currentSize
            cursor.getLong(3), // totalSize
            cursor.isNull(4) ? null : cursor.getString(4), // fileName
            cursor.isNull(5) ? null : cursor.getString(5), // filePath
            cursor.getLong(6), // saveTime
            cursor.isNull(7) ? null : cursor.getString(7), // user
            cursor.isNull(8) ? null : cursor.getString(8), // fileType
            cursor.getInt(9), // isUpload
            cursor.isNull(10) ? null : cursor.getString(10), // column1
            cursor.getInt(11), // column2
            cursor.getLong(12) // timeLength
        );
        return entity;
    }

    /** Refreshes an entity in place from the cursor's columns. */
    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        DaoMaster.copyColumns(readEntity(cursor, offset), entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((UploadInfo) entity).setId(rowId);
        // Returns the same value just stored, boxed as a Long.
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public final Object getKey(Object o) {
        UploadInfo entity = (UploadInfo) o;
        // A null entity yields a null key, whereas hasKey below throws NullPointerException on
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Tells whether the entity has a key. */
    @Override
    public final boolean hasKey(Object entity) {
        // A null entity throws NullPointerException here. An entity whose id was never set or
        // assigned gives false.
        return ((UploadInfo) entity).getId() != null;
    }
    
}
