/*
 * Handles orders, order lines and bills in one SQLite database: summing totals over a date range,
 * listing bills and a customer's orders, and inserting, updating or deleting rows. Orders live in
 * MST_Order and their lines in TRS_Order, linked by OrderID; bills come from MST_Bill joined to
 * MST_Customer. New OrderID and TransOrderID values come from BillRepository, so an order is
 * written with addOrder before its lines go in with addOrderLine, which attaches each line to the
 * highest OrderID at that moment. Each method opens its own database handle, and most close it
 * before returning.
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
import model.Bill;

public class OrderDatabase extends DatabaseHelper {



    Activity activity;

    @SuppressLint("SdCardPath")
    public OrderDatabase(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
        // The cast requires an Activity; it is stored so addOrder and addOrderLine can build a
        // BillRepository.
        activity = (Activity) context;
    }


    /**
     * Sums ReceivedAmount over orders whose OrderDate lies between the two bounds, both inclusive;
     * the bounds are bound as string arguments, so the comparison follows SQLite's ordering of the
     * stored OrderDate values.
     */
    public String sumReceivedAmount(String StartDate, String EndDate) {
        String Total = "";
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        // The CASE turns the NULL that sum returns when no order is in range into '0', so the
        // caller gets "0" rather than null for an empty period.
        String QrySum = "select CASE WHEN sum(ReceivedAmount) IS NULL THEN '0' ELSE sum(ReceivedAmount) END as totalcash from MST_Order " +
                "Where OrderDate>=? AND OrderDate<=?";
        Cursor cursor = databaseRead.rawQuery(QrySum, new String[]{String.valueOf(StartDate), String.valueOf(EndDate)});
        // An aggregate without GROUP BY always yields exactly one row, so the loop runs once and
        // Total keeps its empty-string start value only if that never happens.
        if (cursor.moveToFirst()) {
            do {
                Total = cursor.getString(cursor.getColumnIndex("totalcash"));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return Total;
    }

    /**
     * Totals ItemQuantity across all order lines whose parent order falls in the date range; the
     * join is needed because TRS_Order has no date of its own, and lines without a matching
     * MST_Order row are left out.
     */
    public String sumItemQuantity(String StartDate, String EndDate) {
        String Total = "";
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String QrySum = "select CASE WHEN sum(ItemQuantity) IS NULL THEN '0' ELSE sum(ItemQuantity) END as total from TRS_Order " +
                "inner join MST_Order on TRS_Order.OrderID=MST_Order.OrderID Where MST_Order.OrderDate>=? AND MST_Order.OrderDate<=?";
        Cursor cursor = databaseRead.rawQuery(QrySum, new String[]{String.valueOf(StartDate), String.valueOf(EndDate)});
        if (cursor.moveToFirst()) {
            do {
                Total = cursor.getString(cursor.getColumnIndex("total"));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return Total;
    }


    /**
     * Same shape as sumReceivedAmount but over OrderAmount, so the gap between the two totals for
     * one range is the amount not yet received.
     */
    public String sumOrderAmount(String StartDate, String EndDate) {
        String Total = "";

        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String QrySum = "select CASE WHEN sum(OrderAmount) IS NULL THEN '0' ELSE sum(OrderAmount) END as totalorder from MST_Order " +
                "Where OrderDate>=? AND OrderDate<=?";
        Cursor cursor = databaseRead.rawQuery(QrySum, new String[]{String.valueOf(StartDate), String.valueOf(EndDate)});
        if (cursor.moveToFirst()) {
            do {
                Total = cursor.getString(cursor.getColumnIndex("totalorder"));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return Total;
    }

    /**
     * Lists all bills with their customer's name; the inner join drops any bill whose CustomerID
     * has no row in MST_Customer.
     */
    public ArrayList<Bill> getBills() {
        ArrayList<Bill> list = new ArrayList<Bill>();


        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String selectQuery = "select mb.BillID,mb.BillTime,mb.BillRemaining,mb.BillAmount,mb.BillToDate,mb.CustomerID,mc.CustomerName from " +
                "MST_Bill mb inner join MST_Customer mc on mb.CustomerID=mc.CustomerID";
        Cursor cursor = databaseRead.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Bill mem = new Bill();
                mem.setBillToDate(cursor.getString(cursor.getColumnIndex("BillToDate")));
                mem.setBillTime(cursor.getString(cursor.getColumnIndex("BillTime")));

                mem.setBillAmount(cursor.getInt(cursor.getColumnIndex("BillAmount")));
                mem.setBillRemaining(cursor.getInt(cursor.getColumnIndex("BillRemaining")));
                mem.setBillId(cursor.getInt(cursor.getColumnIndex("BillID")));
                mem.setCustomerName(cursor.getString(cursor.getColumnIndex("CustomerName")));

                // adding to list
                list.add(mem);
            }
            while (cursor.moveToNext());
        }
        databaseRead.close();
        cursor.close();
        return list;
    }

    /**
     * Returns only orders for this customer within the inclusive date range and with OrderAmount
     * above zero, so zero or negative totals are left out.
     */
    public ArrayList<Bill> getOrdersByCustomer(int customerID, String start, String end) throws java.text.ParseException {
        ArrayList<Bill> list = new ArrayList<Bill>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String selectQuery = "select mo.OrderID, mo.OrderAmount, mo.OrderDate, mo.OrderTime, mo.CustomerID from MST_Order mo " +
                "inner join MST_Customer mc on mo.CustomerID=mc.CustomerID where mo.CustomerID=" + customerID + " " +
                "AND mo.OrderDate>=? AND mo.OrderDate<=? " + "AND mo.OrderAmount>0";
        Cursor cursor = databaseRead.rawQuery(selectQuery, new String[]{String.valueOf(start), String.valueOf(end)});
        if (cursor.moveToFirst()) {
            do {
                Bill mem = new Bill();
                mem.setOrderId(cursor.getInt(cursor.getColumnIndex("OrderID")));
                mem.setCustomerId(cursor.getInt(cursor.getColumnIndex("CustomerID")));
                mem.setOrderDate(cursor.getString(cursor.getColumnIndex("OrderDate")));
                mem.setOrderTime(cursor.getString(cursor.getColumnIndex("OrderTime")));
                mem.setOrderAmount(cursor.getInt(cursor.getColumnIndex("OrderAmount")));
                list.add(mem);
            }
            while (cursor.moveToNext());
        }
        databaseRead.close();
        cursor.close();
        return list;
    }


    /**
     * The new OrderID is one more than BillRepository.getLastOrderId, for example 41 gives 42;
     * addOrderLine relies on this row now being the highest id.
     */
    public void addOrder(Bill bill) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        BillRepository billRepository = new BillRepository(activity);
        ContentValues values = new ContentValues();

        values.put("OrderID", billRepository.getLastOrderId() + 1);
        values.put("OrderDate", bill.getOrderDate());
        values.put("CustomerID", bill.getCustomerId());
        values.put("OrderAmount", bill.getOrderAmount());
        values.put("OrderTime", bill.getOrderTime());
        values.put("PaymentType", bill.getPaymentType());
        values.put("ReceivedAmount", bill.getReceivedAmount());

        databaseWrite.insert("MST_Order", null, values);
    }


    public boolean addOrderLine(Bill line) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        BillRepository billRepository = new BillRepository(activity);
        ContentValues values = new ContentValues();

        values.put("ItemQuantity", line.getItemQuantity());
        values.put("ItemID", line.getItemId());
        values.put("TransOrderID", billRepository.getLastTransOrderId() + 1);
        // the line belongs to the most recently inserted order
        values.put("OrderID", billRepository.getLastOrderId());
        // TransItemPrice is stored on the line, so the price charged stays fixed even if the
        // item's price in MST_Item later changes.
        values.put("TransItemPrice",line.getTransItemPrice());

        databaseWrite.insert("TRS_Order", null, values);
        databaseWrite.close();
        return true;
    }

    /**
     * Left empty, so a higher database version triggers no schema change through this class.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Removes only the MST_Order row; this statement leaves that order's TRS_Order lines in place.
     */
    public void deleteOrder(int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        databaseWrite.delete("MST_Order", "OrderID=" + id, null);
        databaseWrite.close();
    }


    /**
     * Rewrites amount, date, time and customer; PaymentType and ReceivedAmount keep their stored
     * values. Always returns true.
     */
    public boolean updateOrder(Bill bill, int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("OrderAmount", bill.getOrderAmount());
        values.put("OrderDate", bill.getOrderDate());
        values.put("OrderTime", bill.getOrderTime());
        values.put("CustomerID", bill.getCustomerId());
        databaseWrite.update("MST_Order", values, "OrderID=" + id, null);

        databaseWrite.close();
        return true;
    }

    /**
     * The id here is a TransOrderID, so exactly one line's quantity changes rather than every line
     * of an order; TransItemPrice is left as stored.
     */
    public boolean updateOrderLineQuantity(Bill bill, int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("ItemQuantity", bill.getItemQuantity());

        databaseWrite.update("TRS_Order", values, "TransOrderID=" + id, null);
        databaseWrite.close();
        return true;
    }


    /**
     * Updates the remaining and paid amounts of one MST_Bill row; the result is always true, even
     * when no bill has that id.
     */
    public boolean updateBillPayment(Bill bill, int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("BillRemaining", bill.getBillRemaining());
        values.put("BillPaid", bill.getBillPaid());
        databaseWrite.update("MST_Bill", values, "BillID=" + id, null);
        databaseWrite.close();
        return true;
    }

}
