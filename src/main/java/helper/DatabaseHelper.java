/*
 * Base for every store: SQLiteOpenHelper calls onCreate only when the database file does not exist
 * yet. Each subclass passes AppConstants' name and version, so all of them open the same file.
 * onCreate builds the five tables and seeds the regular items.
 */
package helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the one database that every store in app.store shares, and creates its tables the first
 * time it is opened.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert without an id gets
        // one past the largest.
        db.execSQL("CREATE TABLE MST_Item (ItemID INTEGER PRIMARY KEY, ItemName TEXT NOT NULL, "
                + "ItemPrice INTEGER, ItemType TEXT)");
        db.execSQL("CREATE TABLE MST_Customer (CustomerID INTEGER PRIMARY KEY, CustomerName TEXT, "
                + "CustomerPhone TEXT, CustomerAddress TEXT)");
        db.execSQL("CREATE TABLE MST_Order (OrderID INTEGER PRIMARY KEY, OrderDate TEXT, OrderTime TEXT, "
                + "CustomerID INTEGER, OrderAmount INTEGER, PaymentType TEXT, ReceivedAmount INTEGER)");
        db.execSQL("CREATE TABLE TRS_Order (TransOrderID INTEGER PRIMARY KEY, OrderID INTEGER, ItemID INTEGER, "
                + "ItemQuantity INTEGER, TransItemPrice INTEGER)");
        // BillPaid and BillStatus start as whatever saveBill writes.
        db.execSQL("CREATE TABLE MST_Bill (BillID INTEGER PRIMARY KEY, CustomerID INTEGER, BillFromDate TEXT, "
                + "BillToDate TEXT, BillTime TEXT, BillAmount INTEGER, BillRemaining INTEGER, BillPaid INTEGER, "
                + "BillStatus INTEGER)");

        // The regular items, ids 1 to 3, which the item screen refuses to delete
        String[] names = {"Tea", "Coffee", "Milk"};
        int[] prices = {10, 15, 20};
        // i = 0 inserts ItemID 1, "Tea", price 10; names and prices must stay the same length.
        for (int i = 0; i < names.length; i++) {
            ContentValues values = new ContentValues();
            values.put("ItemID", i + 1);
            values.put("ItemName", names[i]);
            values.put("ItemPrice", prices[i]);
            values.put("ItemType", "Regular");
            db.insert("MST_Item", null, values);
        }
    }
}
