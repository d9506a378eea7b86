package app.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import config.AppConstants;
import helper.DatabaseHelper;

/**
 * Gives the last id in use in a table, so the other stores can number a new row one past it.
 */
public class BillRepository extends DatabaseHelper {

    public BillRepository(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getLastItemId() {
        return getLastId("select MAX(ItemID) from MST_Item");
    }

    public int getLastOrderId() {
        return getLastId("select MAX(OrderID) from MST_Order");
    }

    public int getLastTransOrderId() {
        return getLastId("select MAX(TransOrderID) from TRS_Order");
    }

    /**
     * MAX over an empty table is NULL, which getInt reads as 0.
     */
    private int getLastId(String query) {
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        Cursor cursor = databaseRead.rawQuery(query, null);
        int lastId = 0;
        if (cursor.moveToFirst()) {
            lastId = cursor.getInt(0);
        }
        cursor.close();
        databaseRead.close();
        return lastId;
    }
}
