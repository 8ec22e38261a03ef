/*
 * Shares one writable database among callers by counting opens. initializeInstance must run first
 * with a helper; after that, each user pairs openDatabase with closeDatabase on the single
 * instance, and the connection closes when the last user lets go.
 */
package com.valvalio.ui.splash.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Manager {
    //Thread safe database manager
    private SQLiteDatabase db;
    private Integer mOpenCounter = 0;

    private static DB_Manager instance;
    private static SQLiteOpenHelper mDatabaseHelper;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DB_Manager();
            // A later call with another helper is ignored once the instance exists.
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DB_Manager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DB_Manager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter = mOpenCounter + 1;
        if (mOpenCounter == 1) {
            db = mDatabaseHelper.getWritableDatabase();
        }
        return db;
    }

    public synchronized void closeDatabase() {
        mOpenCounter = mOpenCounter - 1;
        // Example: two opens raise the count to 2; the first close leaves 1 and the database open,
        // and the second reaches 0 and closes it.
        if (mOpenCounter == 0) {
            db.close();
        }
    }
}
