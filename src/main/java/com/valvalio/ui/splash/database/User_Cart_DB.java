/*
 * Stores cart lines in the product table and answers cart questions from it. Each method except
 * createTable_Product borrows the shared database from DB_Manager, runs one statement and hands it
 * back with closeDatabase, so calls stay balanced with the manager's open count. Single-product
 * lookups, updates and deletes match on the product id column alone. createTable_Product supplies
 * the schema that DB_Handler runs.
 */
package com.valvalio.ui.splash.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class User_Cart_DB {

    SQLiteDatabase db;
    Cursor cursor;
    public static final String PRODUCT_TABLE = "product_table";
    public static final String ID = "id";
    public static final String PRODUCT_ID = "productID";
    public static final String USER_ID = "user_id";
    public static final String QTY = "qty";

    /**
     * Each call inserts a new row even if the product is already stored;
     * CheckIsDataAlreadyInDBorNot tells the two cases apart.
     */
    public void addProduct(String product_id, String user_id, String qty) {

        db = DB_Manager.getInstance().openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PRODUCT_ID, product_id);
        contentValues.put(USER_ID, user_id);
        contentValues.put(QTY, qty);
        db.insert(PRODUCT_TABLE, null, contentValues);
        DB_Manager.getInstance().closeDatabase();
    }

    public ArrayList<AddProductInKartModel> getAddProductInKartModel() {

        db = DB_Manager.getInstance().openDatabase();

        String selectQuery = "SELECT * FROM " + PRODUCT_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<AddProductInKartModel> data = new ArrayList<AddProductInKartModel>();
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AddProductInKartModel item = new AddProductInKartModel();
                // Column indexes 1 to 3 follow the order in createTable_Product, where index 0 is
                // the id, so reordering that schema changes what lands here; the table has no name
                // column, so the name stays unset.
                item.setPRODUCT_ID(cursor.getString(1));
                item.setUSER_ID(cursor.getString(2));
                item.setQty(cursor.getString(3));
                data.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();
        return data;
    }

    public void updateProductInKart(String product_id, String qty) {

        db = DB_Manager.getInstance().openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(QTY, qty);
        // Every row with this product id gets the new quantity; a null id is bound as the text
        // "null" by String.valueOf.
        db.update(PRODUCT_TABLE, contentValues, PRODUCT_ID + " = ?", new String[]{String.valueOf(product_id)});
        DB_Manager.getInstance().closeDatabase();
    }

    public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) {
        db = DB_Manager.getInstance().openDatabase();
        String Query = "Select * from " + PRODUCT_TABLE + " where " + PRODUCT_ID + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        // Any matching row, however many, gives true.
        if (cursor.getCount() <= 0) {
            cursor.close();
            DB_Manager.getInstance().closeDatabase();
            return false;
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();
        return true;
    }

    public void deleteCartItem(String idRemove) {
        db = DB_Manager.getInstance().openDatabase();
        db.delete(PRODUCT_TABLE, PRODUCT_ID + " = ?", new String[]{String.valueOf(idRemove)});
        DB_Manager.getInstance().closeDatabase();
    }

    public String getArAmount(String product_id) {
        db = DB_Manager.getInstance().openDatabase();
        String qty = "";

        String quer = "Select qty from " + PRODUCT_TABLE + " where " + PRODUCT_ID + " = ?";
        Cursor cursor = db.rawQuery(quer, new String[]{String.valueOf(product_id)});
        // If several rows share the id, the loop keeps the last one's quantity; with none, the
        // empty string is returned.
        if (cursor.moveToFirst()) {
            do {
                qty = cursor.getString(cursor.getColumnIndex(QTY));

            } while (cursor.moveToNext());
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();
        return qty;
    }


    // Counting all cart rows
    public int getCartRowCount() {
        // Counts rows, not units: two rows with qty 3 and 1 give 2 here, while getQty gives 4.
        String countQuery = "SELECT  * FROM " + PRODUCT_TABLE;

        Cursor cursor = DB_Manager.getInstance().openDatabase().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        DB_Manager.getInstance().closeDatabase();


        // return count
        return count;
    }

    public int getQty() {
        // SQLite turns numeric text in qty into numbers for SUM, so rows "2" and "3" sum to 5; an
        // empty table gives one row whose value is NULL.
        String sumQuery = "SELECT SUM(" + QTY + ") as sum  FROM " + PRODUCT_TABLE;
        Cursor cursor = DB_Manager.getInstance().openDatabase().rawQuery(sumQuery, null);
        int sum = 0;
        if (cursor.moveToFirst()) {
            sum = cursor.getInt(0);
        }
        cursor.close();
        DB_Manager.getInstance().closeDatabase();
        return sum;
    }

    public void clearCart() {
        db = DB_Manager.getInstance().openDatabase();

        // A null where clause removes every row, for all users.
        db.delete(PRODUCT_TABLE, null, null);
        DB_Manager.getInstance().closeDatabase();

    }

    public static String createTable_Product() {
        // All non-id columns are TEXT, which is why qty comes back as a string.
        return "CREATE TABLE " + User_Cart_DB.PRODUCT_TABLE + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRODUCT_ID + " TEXT," + USER_ID + " TEXT," +
                QTY + " TEXT" + ")";
    }

}
