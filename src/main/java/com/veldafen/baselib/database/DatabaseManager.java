package com.veldafen.baselib.database;

import com.veldafen.baselib.database.data.DaoMaster;
import com.veldafen.baselib.database.data.DaoSession;

/**
 * Holds the open database; BaseApp fills the fields at start.
 */
public final class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    public DatabaseHelper helper;

    public DaoMaster daoMaster;

    public DaoSession daoSession;

    public static DatabaseManager getInstance() {
        return instance;
    }
}
