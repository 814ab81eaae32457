package com.veldafen.baselib.database.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.b.a.a.c_2;
import org.b.a.f;

/**
 * DAO for table "upload".
 */
public class UploadInfoDao extends org.b.a.a_2 {

    /**
     * Must match the table name spelled out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "upload";

    /**
     * Properties of entity UploadInfo.
     */
    public static class Properties {
        /**
         * The first number on each line matches the cursor index read in b(Cursor) and is one less
         * than the bind index. For example, totalSize 3 is read at cursor 3 and bound at 4.
         * Reordering means changing all three places.
         */
        public final static f id = new f(0, Long.class, "id", true, "_id");
        public final static f rowKey = new f(1, String.class, "rowKey", false, "rowKey");
        public final static f currentSize = new f(2, long.class, "currentSize", false, "current_size");
        public final static f totalSize = new f(3, long.class, "totalSize", false, "total_size");
        public final static f fileName = new f(4, String.class, "fileName", false, "file_name");
        public final static f filePath = new f(5, String.class, "filePath", false, "file_path");
        public final static f saveTime = new f(6, long.class, "saveTime", false, "save_time");
        public final static f user = new f(7, String.class, "user", false, "user");
        public final static f fileType = new f(8, String.class, "fileType", false, "file_type");
        public final static f isUpload = new f(9, int.class, "isUpload", false, "isUpload");
        public final static f column1 = new f(10, String.class, "column1", false, "column1");
        public final static f column2 = new f(11, int.class, "column2", false, "column2");
        public final static f timeLength = new f(12, long.class, "timeLength", false, "time_length");
    };


    public UploadInfoDao(org.b.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.b.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties order. Only _id and the TEXT columns may hold NULL. The
        // primitive columns are NOT NULL, so b(Cursor) reads them without an isNull check. Without
        // IF NOT EXISTS, this fails when the table already exists.
        db.a("CREATE TABLE " + constraint + "\"upload\" (" +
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
    public static void dropTable(org.b.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"upload\"";
        db.a(sql);
    }
    
    /** Binds the entity's values to a native statement. */
    @Override
    public final void a(SQLiteStatement stmt, Object o) {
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
    public final void a(c_2 stmt, Object o) {
        UploadInfo entity = (UploadInfo) o;
        // Uses the same positions and null handling as the SQLiteStatement version, and the two
        // must stay in step.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
 
        String rowKey = entity.getRowKey();
        if (rowKey != null) {
            stmt.a(2, rowKey);
        }
        stmt.a(3, entity.getCurrentSize());
        stmt.a(4, entity.getTotalSize());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.a(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.a(6, filePath);
        }
        stmt.a(7, entity.getSaveTime());
 
        String user = entity.getUser();
        if (user != null) {
            stmt.a(8, user);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.a(9, fileType);
        }
        stmt.a(10, entity.getIsUpload());
 
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.a(11, column1);
        }
        stmt.a(12, entity.getColumn2());
        stmt.a(13, entity.getTimeLength());
    }

    /** Reads the key from the cursor's first column. */
    @Override
    public final Object a(Cursor cursor) {
        // Yields null when _id is NULL, otherwise a boxed Long.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Builds an entity from the cursor's columns. */
    @Override
    public final Object b(Cursor cursor) {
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
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    public final Object a(Object entity, long rowId) {
        ((UploadInfo) entity).setId(rowId);
        // Returns the same value just stored, boxed as a Long.
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public final Object b(Object o) {
        UploadInfo entity = (UploadInfo) o;
        // A null entity yields a null key, whereas a(Object) below throws NullPointerException on
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Tells whether the entity has a key. */
    @Override
    public final boolean a(Object entity) {
        // A null entity throws NullPointerException here. An entity whose id was never set or
        // assigned gives false.
        return ((UploadInfo) entity).getId() != null;
    }
    
}
