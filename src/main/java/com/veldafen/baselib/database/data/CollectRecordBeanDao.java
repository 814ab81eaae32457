/*
 * Maps CollectRecordBean objects to rows of the collect_report_record SQLite table for greenDAO,
 * whose inherited AbstractDao insert, update, load and query logic calls the methods here.
 * Properties gives each of the 37 fields an ordinal, a Java type and a column name. createTable
 * declares the columns in that same order, both bindValues methods write field n at statement
 * position n + 1, and readEntity reads field n from column n. These orderings must stay aligned,
 * so adding, removing or moving a field means changing Properties, the CREATE TABLE text, both
 * binders and the constructor call in readEntity together. The _id column is SQLite's row id, so
 * an entity inserted without an id receives one through updateKeyAfterInsert.
 */
package com.veldafen.baselib.database.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "collect_report_record".
*/
public class CollectRecordBeanDao extends AbstractDao {

    /**
     * Table name for this entity; the CREATE and DROP statements below repeat the same literal
     * instead of using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "collect_report_record";

    /**
     * Properties of entity CollectRecordBean.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name, and query builders use these constants to name columns. The ordinal is the cursor
         * column index in readEntity and one less than the bind position. Only id is flagged as
         * the key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as this int mark the fields whose columns are declared NOT NULL and
         * which the binders bind without a null check; boxed and String fields may be null.
         */
        public final static Property collectType = new Property(1, int.class, "collectType", false, "collect_type");
        public final static Property taskCategory = new Property(2, String.class, "taskCategory", false, "taskCategory");
        public final static Property taskSubCategory = new Property(3, String.class, "taskSubCategory", false, "taskSubCategory");
        public final static Property subject = new Property(4, String.class, "subject", false, "subject");
        public final static Property carColor = new Property(5, String.class, "carColor", false, "car_color");
        public final static Property content = new Property(6, String.class, "content", false, "content");
        public final static Property gps = new Property(7, String.class, "gps", false, "gps");
        public final static Property gpsAddress = new Property(8, String.class, "gpsAddress", false, "gps_address");
        public final static Property user = new Property(9, String.class, "user", false, "user");
        public final static Property filepaths = new Property(10, String.class, "filepaths", false, "filepaths");
        /**
         * saveTime is a primitive long, so it maps to save_time INTEGER NOT NULL and is bound at
         * position 12 for every entity.
         */
        public final static Property saveTime = new Property(11, long.class, "saveTime", false, "save_time");
        public final static Property fileUploadInfos = new Property(12, String.class, "fileUploadInfos", false, "file_upload_infos");
        public final static Property carNum = new Property(13, String.class, "carNum", false, "car_num");
        public final static Property idCardNum = new Property(14, String.class, "idCardNum", false, "idcard_num");
        public final static Property rentalPerson = new Property(15, String.class, "rentalPerson", false, "rental_person");
        public final static Property rentalPhone = new Property(16, String.class, "rentalPhone", false, "rental_phone");
        public final static Property currentSize = new Property(17, long.class, "currentSize", false, "current_size");
        public final static Property reportMainCategoryKey = new Property(18, String.class, "reportMainCategoryKey", false, "report_main_category_key");
        public final static Property reportSubCategoryKey = new Property(19, String.class, "reportSubCategoryKey", false, "report_sub_category_key");
        public final static Property reportMainCategoryValue = new Property(20, String.class, "reportMainCategoryValue", false, "report_main_category_value");
        public final static Property reportSubCategoryValue = new Property(21, String.class, "reportSubCategoryValue", false, "report_sub_category_value");
        public final static Property rentalPersonJson = new Property(22, String.class, "rentalPersonJson", false, "rental_person_json");
        public final static Property totalSize = new Property(23, long.class, "totalSize", false, "total_size");
        public final static Property currentIndex = new Property(24, int.class, "currentIndex", false, "current_index");
        public final static Property totalIndex = new Property(25, int.class, "totalIndex", false, "total_index");
        public final static Property uploadReportState = new Property(26, int.class, "uploadReportState", false, "upload_report_state");
        public final static Property rentalIdCardPath = new Property(27, String.class, "rentalIdCardPath", false, "rental_idcard_path");
        public final static Property rentalDoornumPath = new Property(28, String.class, "rentalDoornumPath", false, "rental_doornum_path");
        public final static Property rentalHousePath = new Property(29, String.class, "rentalHousePath", false, "rental_house_path");
        public final static Property attachData = new Property(30, String.class, "attachData", false, "attach_data");
        public final static Property taskData = new Property(31, String.class, "taskData", false, "task_data");
        public final static Property taskId = new Property(32, String.class, "taskId", false, "task_id");
        public final static Property actionConstant = new Property(33, int.class, "actionConstant", false, "action_constant");
        public final static Property recordRole = new Property(34, int.class, "recordRole", false, "record_role");
        public final static Property isCache = new Property(35, int.class, "isCache", false, "is_cache");
        /**
         * url has the last ordinal, 36, so it is bound at position 37, the highest position either
         * binder uses.
         */
        public final static Property url = new Property(36, String.class, "url", false, "url");
    }


    /**
     * Passes the config and the owning session straight to AbstractDao, which keeps them for its
     * inherited operations.
     */
    public CollectRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing; with false, a second call
        // fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order matches the Properties ordinals given in each trailing comment. _id
        // declared INTEGER PRIMARY KEY becomes SQLite's row id; every primitive field is NOT NULL,
        // while String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"collect_report_record\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"collect_type\" INTEGER NOT NULL ," + // 1: collectType
                "\"taskCategory\" TEXT," + // 2: taskCategory
                "\"taskSubCategory\" TEXT," + // 3: taskSubCategory
                "\"subject\" TEXT," + // 4: subject
                "\"car_color\" TEXT," + // 5: carColor
                "\"content\" TEXT," + // 6: content
                "\"gps\" TEXT," + // 7: gps
                "\"gps_address\" TEXT," + // 8: gpsAddress
                "\"user\" TEXT," + // 9: user
                "\"filepaths\" TEXT," + // 10: filepaths
                "\"save_time\" INTEGER NOT NULL ," + // 11: saveTime
                "\"file_upload_infos\" TEXT," + // 12: fileUploadInfos
                "\"car_num\" TEXT," + // 13: carNum
                "\"idcard_num\" TEXT," + // 14: idCardNum
                "\"rental_person\" TEXT," + // 15: rentalPerson
                "\"rental_phone\" TEXT," + // 16: rentalPhone
                "\"current_size\" INTEGER NOT NULL ," + // 17: currentSize
                "\"report_main_category_key\" TEXT," + // 18: reportMainCategoryKey
                "\"report_sub_category_key\" TEXT," + // 19: reportSubCategoryKey
                "\"report_main_category_value\" TEXT," + // 20: reportMainCategoryValue
                "\"report_sub_category_value\" TEXT," + // 21: reportSubCategoryValue
                "\"rental_person_json\" TEXT," + // 22: rentalPersonJson
                "\"total_size\" INTEGER NOT NULL ," + // 23: totalSize
                "\"current_index\" INTEGER NOT NULL ," + // 24: currentIndex
                "\"total_index\" INTEGER NOT NULL ," + // 25: totalIndex
                "\"upload_report_state\" INTEGER NOT NULL ," + // 26: uploadReportState
                "\"rental_idcard_path\" TEXT," + // 27: rentalIdCardPath
                "\"rental_doornum_path\" TEXT," + // 28: rentalDoornumPath
                "\"rental_house_path\" TEXT," + // 29: rentalHousePath
                "\"attach_data\" TEXT," + // 30: attachData
                "\"task_data\" TEXT," + // 31: taskData
                "\"task_id\" TEXT," + // 32: taskId
                "\"action_constant\" INTEGER NOT NULL ," + // 33: actionConstant
                "\"record_role\" INTEGER NOT NULL ," + // 34: recordRole
                "\"is_cache\" INTEGER NOT NULL ," + // 35: isCache
                "\"url\" TEXT);"); // 36: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS lets this run without error on a database where the table was never created;
        // every stored record is deleted with the table.
        String sql = "DROP TABLE IF EXISTS \"collect_report_record\"";
        db.execSQL(sql);
    }
    
    /**
     * Fills a prepared insert or update statement from the entity, putting the field with ordinal
     * n at position n + 1. For example, saveTime (ordinal 11) goes to position 12 and url (ordinal
     * 36) goes to position 37.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        CollectRecordBean entity = (CollectRecordBean) object;
        // The statement is reused across entities, so clearing comes first. A null String field is
        // skipped below; without this step it would keep the previous entity's value instead of
        // being stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, which stores NULL; on insert SQLite then assigns a
        // new row id to the INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so these fields are bound without a check and
        // always satisfy their NOT NULL columns.
        stmt.bindLong(2, entity.getCollectType());
 
        String taskCategory = entity.getTaskCategory();
        // Every String field follows this pattern: it is bound when non-null, and otherwise the
        // cleared slot is left alone so the column stores NULL.
        if (taskCategory != null) {
            stmt.bindString(3, taskCategory);
        }
 
        String taskSubCategory = entity.getTaskSubCategory();
        if (taskSubCategory != null) {
            stmt.bindString(4, taskSubCategory);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String carColor = entity.getCarColor();
        if (carColor != null) {
            stmt.bindString(6, carColor);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String gps = entity.getGps();
        if (gps != null) {
            stmt.bindString(8, gps);
        }
 
        String gpsAddress = entity.getGpsAddress();
        if (gpsAddress != null) {
            stmt.bindString(9, gpsAddress);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(10, user);
        }
 
        String filepaths = entity.getFilepaths();
        if (filepaths != null) {
            stmt.bindString(11, filepaths);
        }
        // Position 12 comes right after filepaths at 11 because saveTime follows it in ordinal
        // order.
        stmt.bindLong(12, entity.getSaveTime());
 
        String fileUploadInfos = entity.getFileUploadInfos();
        if (fileUploadInfos != null) {
            stmt.bindString(13, fileUploadInfos);
        }
 
        String carNum = entity.getCarNum();
        if (carNum != null) {
            stmt.bindString(14, carNum);
        }
 
        String idCardNum = entity.getIdCardNum();
        if (idCardNum != null) {
            stmt.bindString(15, idCardNum);
        }
 
        String rentalPerson = entity.getRentalPerson();
        if (rentalPerson != null) {
            stmt.bindString(16, rentalPerson);
        }
 
        String rentalPhone = entity.getRentalPhone();
        if (rentalPhone != null) {
            stmt.bindString(17, rentalPhone);
        }
        // currentSize, ordinal 17, is the only primitive between rentalPhone (17) and
        // reportMainCategoryKey (19), so it takes position 18.
        stmt.bindLong(18, entity.getCurrentSize());
 
        String reportMainCategoryKey = entity.getReportMainCategoryKey();
        if (reportMainCategoryKey != null) {
            stmt.bindString(19, reportMainCategoryKey);
        }
 
        String reportSubCategoryKey = entity.getReportSubCategoryKey();
        if (reportSubCategoryKey != null) {
            stmt.bindString(20, reportSubCategoryKey);
        }
 
        String reportMainCategoryValue = entity.getReportMainCategoryValue();
        if (reportMainCategoryValue != null) {
            stmt.bindString(21, reportMainCategoryValue);
        }
 
        String reportSubCategoryValue = entity.getReportSubCategoryValue();
        if (reportSubCategoryValue != null) {
            stmt.bindString(22, reportSubCategoryValue);
        }
 
        String rentalPersonJson = entity.getRentalPersonJson();
        if (rentalPersonJson != null) {
            stmt.bindString(23, rentalPersonJson);
        }
        // These four primitive fields, totalSize, currentIndex, totalIndex and uploadReportState,
        // occupy positions 24 to 27, all NOT NULL columns.
        stmt.bindLong(24, entity.getTotalSize());
        stmt.bindLong(25, entity.getCurrentIndex());
        stmt.bindLong(26, entity.getTotalIndex());
        stmt.bindLong(27, entity.getUploadReportState());
 
        String rentalIdCardPath = entity.getRentalIdCardPath();
        if (rentalIdCardPath != null) {
            stmt.bindString(28, rentalIdCardPath);
        }
 
        String rentalDoornumPath = entity.getRentalDoornumPath();
        if (rentalDoornumPath != null) {
            stmt.bindString(29, rentalDoornumPath);
        }
 
        String rentalHousePath = entity.getRentalHousePath();
        if (rentalHousePath != null) {
            stmt.bindString(30, rentalHousePath);
        }
 
        String attachData = entity.getAttachData();
        if (attachData != null) {
            stmt.bindString(31, attachData);
        }
 
        String taskData = entity.getTaskData();
        if (taskData != null) {
            stmt.bindString(32, taskData);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(33, taskId);
        }
        // Positions 34 to 36 hold the int fields actionConstant, recordRole and isCache. They are
        // always bound, so the last nullable slot is url at 37.
        stmt.bindLong(34, entity.getActionConstant());
        stmt.bindLong(35, entity.getRecordRole());
        stmt.bindLong(36, entity.getIsCache());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(37, url);
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement version for the platform SQLiteStatement
     * type. Both must be changed together, or the two statement paths would write different rows
     * for the same entity.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        CollectRecordBean entity = (CollectRecordBean) object;
        // Clears any earlier bindings on the reused statement before null String fields are
        // skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCollectType());
 
        String taskCategory = entity.getTaskCategory();
        if (taskCategory != null) {
            stmt.bindString(3, taskCategory);
        }
 
        String taskSubCategory = entity.getTaskSubCategory();
        if (taskSubCategory != null) {
            stmt.bindString(4, taskSubCategory);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String carColor = entity.getCarColor();
        if (carColor != null) {
            stmt.bindString(6, carColor);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String gps = entity.getGps();
        if (gps != null) {
            stmt.bindString(8, gps);
        }
 
        String gpsAddress = entity.getGpsAddress();
        if (gpsAddress != null) {
            stmt.bindString(9, gpsAddress);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(10, user);
        }
 
        String filepaths = entity.getFilepaths();
        if (filepaths != null) {
            stmt.bindString(11, filepaths);
        }
        stmt.bindLong(12, entity.getSaveTime());
 
        String fileUploadInfos = entity.getFileUploadInfos();
        if (fileUploadInfos != null) {
            stmt.bindString(13, fileUploadInfos);
        }
 
        String carNum = entity.getCarNum();
        if (carNum != null) {
            stmt.bindString(14, carNum);
        }
 
        String idCardNum = entity.getIdCardNum();
        if (idCardNum != null) {
            stmt.bindString(15, idCardNum);
        }
 
        String rentalPerson = entity.getRentalPerson();
        if (rentalPerson != null) {
            stmt.bindString(16, rentalPerson);
        }
 
        String rentalPhone = entity.getRentalPhone();
        if (rentalPhone != null) {
            stmt.bindString(17, rentalPhone);
        }
        stmt.bindLong(18, entity.getCurrentSize());
 
        String reportMainCategoryKey = entity.getReportMainCategoryKey();
        if (reportMainCategoryKey != null) {
            stmt.bindString(19, reportMainCategoryKey);
        }
 
        String reportSubCategoryKey = entity.getReportSubCategoryKey();
        if (reportSubCategoryKey != null) {
            stmt.bindString(20, reportSubCategoryKey);
        }
 
        String reportMainCategoryValue = entity.getReportMainCategoryValue();
        if (reportMainCategoryValue != null) {
            stmt.bindString(21, reportMainCategoryValue);
        }
 
        String reportSubCategoryValue = entity.getReportSubCategoryValue();
        if (reportSubCategoryValue != null) {
            stmt.bindString(22, reportSubCategoryValue);
        }
 
        String rentalPersonJson = entity.getRentalPersonJson();
        if (rentalPersonJson != null) {
            stmt.bindString(23, rentalPersonJson);
        }
        stmt.bindLong(24, entity.getTotalSize());
        stmt.bindLong(25, entity.getCurrentIndex());
        stmt.bindLong(26, entity.getTotalIndex());
        stmt.bindLong(27, entity.getUploadReportState());
 
        String rentalIdCardPath = entity.getRentalIdCardPath();
        if (rentalIdCardPath != null) {
            stmt.bindString(28, rentalIdCardPath);
        }
 
        String rentalDoornumPath = entity.getRentalDoornumPath();
        if (rentalDoornumPath != null) {
            stmt.bindString(29, rentalDoornumPath);
        }
 
        String rentalHousePath = entity.getRentalHousePath();
        if (rentalHousePath != null) {
            stmt.bindString(30, rentalHousePath);
        }
 
        String attachData = entity.getAttachData();
        if (attachData != null) {
            stmt.bindString(31, attachData);
        }
 
        String taskData = entity.getTaskData();
        if (taskData != null) {
            stmt.bindString(32, taskData);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(33, taskId);
        }
        stmt.bindLong(34, entity.getActionConstant());
        stmt.bindLong(35, entity.getRecordRole());
        stmt.bindLong(36, entity.getIsCache());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(37, url);
        }
    }

    /** Reads the primary key from the first column of the current row. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads the key directly from column 0. A NULL _id returns null, which keeps a row with no
        // key distinct from a key of 0.
        if (cursor.isNull(0)) {
            return null;
        }
        return cursor.getLong(0);
    }

    /** Builds an entity from the current row of the cursor. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order and read by absolute column index, so the cursor's
        // columns must arrive in CREATE TABLE order starting at index 0. id and the String columns
        // are checked with isNull so that NULL stays null; primitive columns are read directly
        // because the table declares them NOT NULL.
        CollectRecordBean entity = new CollectRecordBean(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.getInt(1), // collectType
            cursor.isNull(2) ? null : cursor.getString(2), // taskCategory
            cursor.isNull(3) ? null : cursor.getString(3), // taskSubCategory
            cursor.isNull(4) ? null : cursor.getString(4), // subject
            cursor.isNull(5) ? null : cursor.getString(5), // carColor
            cursor.isNull(6) ? null : cursor.getString(6), // content
            cursor.isNull(7) ? null : cursor.getString(7), // gps
            cursor.isNull(8) ? null : cursor.getString(8), // gpsAddress
            cursor.isNull(9) ? null : cursor.getString(9), // user
            cursor.isNull(10) ? null : cursor.getString(10), // filepaths
            cursor.getLong(11), // saveTime
            cursor.isNull(12) ? null : cursor.getString(12), // fileUploadInfos
            cursor.isNull(13) ? null : cursor.getString(13), // carNum
            cursor.isNull(14) ? null : cursor.getString(14), // idCardNum
            cursor.isNull(15) ? null : cursor.getString(15), // rentalPerson
            cursor.isNull(16) ? null : cursor.getString(16), // rentalPhone
            cursor.getLong(17), // currentSize
            cursor.isNull(18) ? null : cursor.getString(18), // reportMainCategoryKey
            cursor.isNull(19) ? null : cursor.getString(19), // reportSubCategoryKey
            cursor.isNull(20) ? null : cursor.getString(20), // reportMainCategoryValue
            cursor.isNull(21) ? null : cursor.getString(21), // reportSubCategoryValue
            cursor.isNull(22) ? null : cursor.getString(22), // rentalPersonJson
            cursor.getLong(23), // totalSize
            cursor.getInt(24), // currentIndex
            cursor.getInt(25), // totalIndex
            cursor.getInt(26), // uploadReportState
            cursor.isNull(27) ? null : cursor.getString(27), // rentalIdCardPath
            cursor.isNull(28) ? null : cursor.getString(28), // rentalDoornumPath
            cursor.isNull(29) ? null : cursor.getString(29), // rentalHousePath
            cursor.isNull(30) ? null : cursor.getString(30), // attachData
            cursor.isNull(31) ? null : cursor.getString(31), // taskData
            cursor.isNull(32) ? null : cursor.getString(32), // taskId
            cursor.getInt(33), // actionConstant
            cursor.getInt(34), // recordRole
            cursor.getInt(35), // isCache
            cursor.isNull(36) ? null : cursor.getString(36) // url
        );
        return entity;
    }

    /** Refreshes an entity in place from the cursor's columns. */
    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        // Builds a fresh entity from the row, then passes it to DaoMaster.copyColumns together
        // with the caller's existing entity as the target, so no new object is returned.
        DaoMaster.copyColumns(readEntity(cursor, offset), entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type can be updated and refreshed in
        // place.
        return true;
    }
    
    /**
     * After an insert, the new row id is written into the entity's id field. For example, the
     * first row inserted into an empty table gets row id 1, and getId then returns 1.
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((CollectRecordBean) entity).setId(rowId);
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        // A null entity gives a null key instead of a cast or call on null; otherwise the boxed id
        // is returned, which is null for an entity that was never given one.
        CollectRecordBean entity = (CollectRecordBean) object;
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean hasKey(Object entity) {
        // Returns true only when id is set, meaning the entity already carries a row key.
        return ((CollectRecordBean) entity).getId() != null;
    }
    
}
