package com.veldafen.baselib.database;

import android.content.Context;

import com.veldafen.baselib.database.data.DaoMaster;

/**
 * Opens the app's database file; DaoMaster.OpenHelper creates the tables when the file is new.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }
}
