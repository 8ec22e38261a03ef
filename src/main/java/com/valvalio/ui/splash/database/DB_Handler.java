/*
 * Opens the cart database through the app context and owns its schema. First creation builds the
 * product table from User_Cart_DB, and a version change drops that table and builds it again.
 */
package com.valvalio.ui.splash.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvalio.webservices.MyApp;

public class DB_Handler extends SQLiteOpenHelper {

    private static final String DB_NAME = "User_DB";

    // Database Version
    private static final int DB_VERSION = 10;

    public DB_Handler() {
        // constructor
        super(MyApp.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating table
        db.execSQL(User_Cart_DB.createTable_Product());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any cart rows stored before the upgrade are lost here.
        db.execSQL("DROP TABLE IF EXISTS " + User_Cart_DB.PRODUCT_TABLE);

        // and create a new one
        onCreate(db);
    }
}
