/*
 * Reads and writes the MST_Item table through the shared SQLite database that DatabaseHelper opens
 * with the app's database name and version. Read methods open a readable handle, run a query, copy
 * each cursor row into Item objects or plain values, then close the cursor and the handle. New
 * rows get their ItemID from BillRepository rather than from SQLite, so inserts depend on that
 * class reporting the current highest item id. Because the constructor casts its Context to
 * Activity, the object can only be built from an Activity.
 */
package app.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import config.AppConstants;
import helper.DatabaseHelper;
import model.Item;

public class ItemDatabase extends DatabaseHelper {

    Activity activity;

    @SuppressLint("SdCardPath")
    public ItemDatabase(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
        // The cast throws ClassCastException for any non-Activity context; the Activity is kept so
        // addItem can construct a BillRepository on the same screen.
        activity = (Activity) context;
    }


    /**
     * Left empty, so raising AppConstants.DATABASE_VERSION runs no migration through this class.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Returns every item with id, name and price, in whatever order SQLite yields rows since the
     * query has no ORDER BY; an empty table gives an empty list.
     */
    public ArrayList<Item> getItems() {
        ArrayList<Item> list = new ArrayList<Item>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();

        String SelectQuery = "SELECT mi.ItemID,mi.ItemName,mi.ItemPrice FROM MST_Item mi";
        Cursor cursor = databaseRead.rawQuery(SelectQuery, null);
        // moveToFirst is false on an empty result, which skips the do-while so it never reads from
        // a cursor with no rows.
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();

                item.setItemId(cursor.getInt(cursor.getColumnIndex("ItemID")));
                item.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")).toString());
                item.setItemPrice(cursor.getInt(cursor.getColumnIndex("ItemPrice")));
                list.add(item);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return list;
    }

    /**
     * Always returns a new Item, never null: if no row matches, the Item keeps its defaults, and
     * if several match, the last row's name and price win because each pass overwrites them.
     */
    public Item getItemById(int id) {
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        Item mem = new Item();
        String selectQuery = "Select MST_Item.ItemID,MST_Item.ItemName,MST_Item.ItemPrice from MST_Item Where MST_Item.ItemID = " + id;
        Cursor cursor = databaseRead.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                mem.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")));
                mem.setItemPrice(cursor.getInt(cursor.getColumnIndex("ItemPrice")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return mem;
    }

    /**
     * Counts rows whose ItemName equals the argument exactly and returns the count as decimal
     * text, for example two matching rows give "2" and none gives "0"; callers can use it to
     * detect a duplicate name before adding.
     */
    public String countItemsByName(String ItemName) {

        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String selectQuery = "Select mi.ItemName,mi.ItemPrice from MST_Item mi where ItemName=?";
        Cursor cursor = databaseRead.rawQuery(selectQuery, new String[]{String.valueOf(ItemName)});

        int count = cursor.getCount();
        String CountValue = count + "";

        cursor.close();
        databaseRead.close();
        return CountValue;
    }


    /**
     * Runs the same lookup as getItemById with the same rules for missing or repeated rows.
     */
    public Item loadItemById(int id) {
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        Item item = new Item();
        String selectQuery = "select mi.ItemID,mi.ItemName,mi.ItemPrice from MST_Item mi where mi.ItemID=" + id;
        Cursor cursor = databaseRead.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                item.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")));
                item.setItemPrice(cursor.getInt(cursor.getColumnIndex("ItemPrice")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return item;
    }

    /**
     * The id is one more than BillRepository.getLastItemId, so if that reports 7 the new row gets
     * ItemID 8; two inserts without the repository seeing the first would produce the same id.
     */
    public void addItem(Item item) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        BillRepository billRepository = new BillRepository(activity);
        ContentValues values = new ContentValues();
        values.put("ItemID", billRepository.getLastItemId() + 1);
        values.put("ItemName", item.getItemName());
        values.put("ItemPrice", item.getItemPrice());
        databaseWrite.insert("MST_Item", null, values);

    }


    /**
     * Deletes every row with this ItemID; an id with no row leaves the table unchanged.
     */
    public void deleteItem(int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        databaseWrite.delete("MST_Item", "ItemID=" + id, null);
        databaseWrite.close();
    }


    /**
     * Returns names in ItemID order, so index positions match ascending ids rather than insertion
     * order.
     */
    public String[] getItemNames() {
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String selectQuery = "Select MST_Item.ItemID,MST_Item.ItemName,MST_Item.ItemPrice from MST_Item order by MST_Item.ItemID";
        Cursor cursor = databaseRead.rawQuery(selectQuery, null);
        // The array is sized from the row count before iterating, so i can never pass its end; an
        // empty table yields a zero-length array.
        String[] ItemNames = new String[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {

                ItemNames[i++] = cursor.getString(cursor.getColumnIndex("ItemName"));
            }

            while (cursor.moveToNext());
        }
        cursor.close();
        return ItemNames;

    }

    /**
     * Only ItemPrice changes; the result is always true, whether or not a row with that id
     * existed.
     */
    public boolean updateItemPrice(Item item, int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ItemPrice", item.getItemPrice());
        databaseWrite.update("MST_Item", values, "ItemID=" + id, null);

        databaseWrite.close();
        return true;
    }

}
