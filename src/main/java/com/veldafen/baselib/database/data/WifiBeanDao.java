package com.veldafen.baselib.database.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "wifi_table".
 */
public class WifiBeanDao extends AbstractDao {

    public static final String TABLENAME = "wifi_table";

    /**
     * Properties of entity WifiBean.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property name = new Property(2, String.class, "name", false, "name");
        public final static Property level = new Property(3, int.class, "level", false, "level");
        /**
         * The Java names differ from the column names: lon is longitude, lat is latitude, collAddr
         * is address and createdTime is create_time. Raw SQL must use the column names.
         */
        public final static Property lon = new Property(4, String.class, "lon", false, "longitude");
        public final static Property lat = new Property(5, String.class, "lat", false, "latitude");
        public final static Property collAddr = new Property(6, String.class, "collAddr", false, "address");
        /**
         * The first number on each line is the cursor index in readEntity(Cursor, int) and one less than the
         * bind index, e.g. radius 7 is read at 7 and bound at 8.
         */
        public final static Property radius = new Property(7, float.class, "radius", false, "radius");
        public final static Property coordinate = new Property(8, String.class, "coordinate", false, "coordinate");
        public final static Property createdTime = new Property(9, long.class, "createdTime", false, "create_time");
        public final static Property telephone = new Property(10, String.class, "telephone", false, "telephone");
    };


    public WifiBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the TEXT columns may hold NULL, so level, radius and create_time are read
        // without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"wifi_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"name\" TEXT," + // 2: name
                "\"level\" INTEGER NOT NULL ," + // 3: level
                "\"longitude\" TEXT," + // 4: lon
                "\"latitude\" TEXT," + // 5: lat
                "\"address\" TEXT," + // 6: collAddr
                "\"radius\" REAL NOT NULL ," + // 7: radius
                "\"coordinate\" TEXT," + // 8: coordinate
                "\"create_time\" INTEGER NOT NULL ," + // 9: createdTime
                "\"telephone\" TEXT);"); // 10: telephone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"wifi_table\"";
        db.execSQL(sql);
    }
    
    /** Binds the entity's values to a native statement. */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object o) {
        WifiBean entity = (WifiBean) o;
        // This resets every parameter to NULL, so skipped null strings store NULL rather than a
        // stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, SQLite assigns a new rowid to the INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLevel());
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(5, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(6, lat);
        }
 
        String collAddr = entity.getCollAddr();
        if (collAddr != null) {
            stmt.bindString(7, collAddr);
        }
        // The float is widened to double and stored as REAL. Reading it back with getFloat narrows
        // it, so only float precision survives a round trip.
        stmt.bindDouble(8, entity.getRadius());
 
        String coordinate = entity.getCoordinate();
        if (coordinate != null) {
            stmt.bindString(9, coordinate);
        }
        stmt.bindLong(10, entity.getCreatedTime());
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(11, telephone);
        }
    }

    /** Binds the entity's values to a wrapped statement. */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object o) {
        WifiBean entity = (WifiBean) o;
        // Uses the same positions and null handling as the SQLiteStatement version, and the two
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLevel());
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(5, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(6, lat);
        }
 
        String collAddr = entity.getCollAddr();
        if (collAddr != null) {
            stmt.bindString(7, collAddr);
        }
        stmt.bindDouble(8, entity.getRadius());
 
        String coordinate = entity.getCoordinate();
        if (coordinate != null) {
            stmt.bindString(9, coordinate);
        }
        stmt.bindLong(10, entity.getCreatedTime());
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(11, telephone);
        }
    }

    /** Reads the key from the cursor's first column. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Yields null when _id is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Builds an entity from the cursor's columns. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Argument order must follow the WifiBean constructor and the column order in createTable.
        WifiBean entity = new WifiBean(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // mac
            cursor.isNull(2) ? null : cursor.getString(2), // name
            cursor.getInt(3), // level
            cursor.isNull(4) ? null : cursor.getString(4), // lon
            cursor.isNull(5) ? null : cursor.getString(5), // lat
            cursor.isNull(6) ? null : cursor.getString(6), // collAddr
            cursor.getFloat(7), // radius
            cursor.isNull(8) ? null : cursor.getString(8), // coordinate
            cursor.getLong(9), // createdTime
            cursor.isNull(10) ? null : cursor.getString(10) // telephone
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
        ((WifiBean) entity).setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public final Object getKey(Object o) {
        WifiBean entity = (WifiBean) o;
        if(entity != null) {
            // A null entity yields null, whereas hasKey below throws on null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Tells whether the entity has a key. */
    @Override
    public final boolean hasKey(Object entity) {
        // Throws NullPointerException for a null entity and gives false while the id is unset.
        return ((WifiBean) entity).getId() != null;
    }
    
}
