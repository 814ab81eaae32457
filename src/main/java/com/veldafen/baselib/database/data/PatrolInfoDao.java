/*
 * Maps PatrolInfo objects to rows of the patrol_table SQLite table for greenDAO, in the same way
 * as the collect record DAO. Properties fixes 14 ordinals, createTable lays out the columns in
 * that order, both binders write field n at position n + 1, and readEntity reads field n from
 * column n. Keeping these four in step is what makes changing a field safe. Some field names
 * differ from their columns, such as taskId stored in patrol_task_id, so raw SQL must use the
 * column names.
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
 * DAO for table "patrol_table".
*/
public class PatrolInfoDao extends AbstractDao {

    /**
     * Table name; the CREATE and DROP statements below repeat this literal rather than using the
     * constant.
     */
    public static final String TABLENAME = "patrol_table";

    /**
     * Properties of entity PatrolInfo.
    */
    public static class Properties {
        /**
         * id is the only key and the only boxed numeric field. Every other numeric field is
         * primitive and maps to a NOT NULL column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property username = new Property(1, String.class, "username", false, "username");
        /**
         * The taskId field is stored in column patrol_task_id. It is bound at position 3 and read
         * back from column 2.
         */
        public final static Property taskId = new Property(2, int.class, "taskId", false, "patrol_task_id");
        public final static Property mileage = new Property(3, long.class, "mileage", false, "mileage");
        public final static Property locations = new Property(4, String.class, "locations", false, "locations");
        public final static Property category = new Property(5, String.class, "category", false, "category");
        public final static Property subcategory = new Property(6, String.class, "subcategory", false, "subcategory");
        public final static Property status = new Property(7, int.class, "status", false, "status");
        public final static Property deadPatrolTime = new Property(8, long.class, "deadPatrolTime", false, "dead_patrol_time");
        /**
         * The Property name here is save_time, not saveTime, and the entity getter is
         * getSave_time; the column is save_time at ordinal 9.
         */
        public final static Property saveTime = new Property(9, long.class, "save_time", false, "save_time");
        public final static Property column1 = new Property(10, String.class, "column1", false, "column1");
        public final static Property column2 = new Property(11, long.class, "column2", false, "column2");
        public final static Property column3 = new Property(12, long.class, "column3", false, "column3");
        public final static Property column4 = new Property(13, long.class, "column4", false, "column4");
    }


    public PatrolInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing; with false, it
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric column except _id is NOT NULL, which matches the binders always binding
        // those fields.
        db.execSQL("CREATE TABLE " + constraint + "\"patrol_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"username\" TEXT," + // 1: username
                "\"patrol_task_id\" INTEGER NOT NULL ," + // 2: taskId
                "\"mileage\" INTEGER NOT NULL ," + // 3: mileage
                "\"locations\" TEXT," + // 4: locations
                "\"category\" TEXT," + // 5: category
                "\"subcategory\" TEXT," + // 6: subcategory
                "\"status\" INTEGER NOT NULL ," + // 7: status
                "\"dead_patrol_time\" INTEGER NOT NULL ," + // 8: deadPatrolTime
                "\"save_time\" INTEGER NOT NULL ," + // 9: saveTime
                "\"column1\" TEXT," + // 10: column1
                "\"column2\" INTEGER NOT NULL ," + // 11: column2
                "\"column3\" INTEGER NOT NULL ," + // 12: column3
                "\"column4\" INTEGER NOT NULL );"); // 13: column4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS lets this succeed when the table is absent; all patrol rows are deleted with
        // it.
        String sql = "DROP TABLE IF EXISTS \"patrol_table\"";
        db.execSQL(sql);
    }
    
    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        PatrolInfo entity = (PatrolInfo) object;
        // The statement is reused, so bindings are cleared first. This way a null username,
        // locations, category, subcategory or column1 is stored as NULL instead of keeping the
        // previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, which lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // taskId and mileage are primitives and are always bound, at positions 3 and 4.
        stmt.bindLong(3, entity.getTaskId());
        stmt.bindLong(4, entity.getMileage());
 
        String locations = entity.getLocations();
        if (locations != null) {
            stmt.bindString(5, locations);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(6, category);
        }
 
        String subcategory = entity.getSubcategory();
        if (subcategory != null) {
            stmt.bindString(7, subcategory);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getDeadPatrolTime());
        // saveTime, ordinal 9, is read through getSave_time and bound at position 10.
        stmt.bindLong(10, entity.getSave_time());
 
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(11, column1);
        }
        // The long fields column2 to column4 take the last three positions, 12 to 14.
        stmt.bindLong(12, entity.getColumn2());
        stmt.bindLong(13, entity.getColumn3());
        stmt.bindLong(14, entity.getColumn4());
    }

    /**
     * Uses the same layout for the platform SQLiteStatement; both binders must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        PatrolInfo entity = (PatrolInfo) object;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindLong(3, entity.getTaskId());
        stmt.bindLong(4, entity.getMileage());
 
        String locations = entity.getLocations();
        if (locations != null) {
            stmt.bindString(5, locations);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(6, category);
        }
 
        String subcategory = entity.getSubcategory();
        if (subcategory != null) {
            stmt.bindString(7, subcategory);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getDeadPatrolTime());
        stmt.bindLong(10, entity.getSave_time());
 
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(11, column1);
        }
        stmt.bindLong(12, entity.getColumn2());
        stmt.bindLong(13, entity.getColumn3());
        stmt.bindLong(14, entity.getColumn4());
    }

    /** Reads the primary key from the first column of the current row. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads the key from column 0; a NULL _id gives null rather than a number.
        if (cursor.isNull(0)) {
            return null;
        }
        return cursor.getLong(0);
    }

    /** Builds an entity from the current row of the cursor. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order by absolute column index. Only id and the five String
        // columns are checked for NULL; the primitives come from NOT NULL columns.
        PatrolInfo entity = new PatrolInfo(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // username
            cursor.getInt(2), // taskId
            cursor.getLong(3), // mileage
            cursor.isNull(4) ? null : cursor.getString(4), // locations
            cursor.isNull(5) ? null : cursor.getString(5), // category
            cursor.isNull(6) ? null : cursor.getString(6), // subcategory
            cursor.getInt(7), // status
            cursor.getLong(8), // deadPatrolTime
            cursor.getLong(9), // saveTime
            cursor.isNull(10) ? null : cursor.getString(10), // column1
            cursor.getLong(11), // column2
            cursor.getLong(12), // column3
            cursor.getLong(13) // column4
        );
        return entity;
    }

    /** Refreshes an entity in place from the cursor's columns. */
    @Override
    protected final void readEntity(Cursor cursor, Object entity, int offset) {
        // Reads a fresh PatrolInfo from the row and passes it with the caller's entity to
        // DaoMaster.copyColumns, so the caller's object is the target.
        DaoMaster.copyColumns(readEntity(cursor, offset), entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh PatrolInfo entities in place.
        return true;
    }
    
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((PatrolInfo) entity).setId(rowId);
        // Stores the row id assigned on insert in the entity and returns it as the key.
        return rowId;
    }
    
    @Override
    public final Object getKey(Object object) {
        PatrolInfo entity = (PatrolInfo) object;
        // A null entity yields a null key; otherwise the boxed id is returned, which may itself be
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean hasKey(Object entity) {
        // Returns true only when the entity already carries an id.
        return ((PatrolInfo) entity).getId() != null;
    }
    
}
