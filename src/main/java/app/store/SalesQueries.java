/*
 * Supplies read-only queries for the sales screens over the shared SQLite database: the item list,
 * the subset of items typed 'Regular', a single order's date and the detailed lines of one order.
 * Each method opens a readable handle, copies cursor rows into Item or Bill objects, then closes
 * the cursor and the handle. Order lines are assembled by joining MST_Order, MST_Customer,
 * TRS_Order and MST_Item, so a line appears only when all four rows exist. As in the other store
 * classes, the constructor casts its Context to Activity, which must therefore be one.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import config.AppConstants;
import helper.DatabaseHelper;
import model.Bill;
import model.Item;

public class SalesQueries extends DatabaseHelper {

    Activity activity;

    public SalesQueries(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
        activity = (Activity) context;
    }

    /**
     * Returns every item with id, price and name in no set order; an empty table gives an empty
     * list.
     */
    public ArrayList<Item> getItems() {
        ArrayList<Item> list = new ArrayList<Item>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();

        String SelectQuery = "SELECT mi.ItemID,mi.ItemPrice,mi.ItemName from MST_Item mi";
        Cursor cursor = databaseRead.rawQuery(SelectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();

                item.setItemId(cursor.getInt(cursor.getColumnIndex("ItemID")));
                item.setItemPrice(cursor.getInt(cursor.getColumnIndex("ItemPrice")));
                item.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")).toString());
                list.add(item);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return list;
    }


    /**
     * Fills only OrderDate; other fields of the returned Bill stay at their defaults, and a
     * missing id returns a Bill with no date set rather than null.
     */
    public Bill getOrderById(int id) {
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        Bill order = new Bill();
        String selectQuery = "Select mo.OrderDate from MST_Order mo where mo.OrderID = " + id;
        Cursor cursor = databaseRead.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                order.setOrderDate(cursor.getString(cursor.getColumnIndex("OrderDate")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return order;
    }

    /**
     * Builds one Bill per line of the given order, carrying item, quantity, line price and the
     * order's total; OrderAmount repeats the whole order's value on every line, not a per-line
     * amount.
     */
    public ArrayList<Bill> getOrderLines(long id) {
        ArrayList<Bill> list = new ArrayList<Bill>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        // CustomerID, ItemID and OrderID each appear twice in the select list, but the join
        // conditions make both copies equal, so whichever column getColumnIndex picks gives the
        // same value.
        String sql = "Select mc.CustomerID,mo.OrderID,mo.OrderAmount,mo.CustomerID,mi.ItemID,mi.ItemName,TRS_Order.TransItemPrice,TRS_Order.ItemQuantity," +
                "TRS_Order.TransOrderID,TRS_Order.ItemID,TRS_Order.OrderID from MST_Order mo inner join MST_Customer mc on mc.CustomerID=mo.CustomerID " +
                "inner join TRS_Order on TRS_Order.OrderID=mo.OrderID inner join MST_Item mi on mi.ItemID=TRS_Order.ItemID where TRS_Order.OrderID=" + id;
        Cursor cursor = databaseRead.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Bill mem = new Bill();
                mem.setCustomerId(cursor.getInt(cursor.getColumnIndex("CustomerID")));
                mem.setItemQuantity(cursor.getInt(cursor.getColumnIndex("ItemQuantity")));
                mem.setItemId(cursor.getInt(cursor.getColumnIndex("ItemID")));
                mem.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")).toString());
                mem.setOrderId(cursor.getInt(cursor.getColumnIndex("OrderID")));
                mem.setTransItemPrice(cursor.getInt(cursor.getColumnIndex("TransItemPrice")));
                mem.setOrderAmount(cursor.getInt(cursor.getColumnIndex("OrderAmount")));
                mem.setTransOrderId(cursor.getInt(cursor.getColumnIndex("TransOrderID")));
                list.add(mem);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return list;
    }


    /**
     * Same as getItems but limited to rows whose ItemType is exactly 'Regular'; the match is
     * case-sensitive under SQLite's default comparison.
     */
    public ArrayList<Item> getRegularItems() {
        ArrayList<Item> list = new ArrayList<Item>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();

        String SelectQuery = "SELECT MST_Item.ItemID,MST_Item.ItemPrice,MST_Item.ItemName from MST_Item " +
                "where MST_Item.ItemType='Regular'";
        Cursor cursor = databaseRead.rawQuery(SelectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();

                item.setItemId(cursor.getInt(cursor.getColumnIndex("ItemID")));
                item.setItemPrice(cursor.getInt(cursor.getColumnIndex("ItemPrice")));
                item.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")).toString());
                list.add(item);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return list;
    }

    /**
     * Empty, so no migration runs from this class when the database version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
