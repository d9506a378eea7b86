package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import config.AppConstants;
import helper.DatabaseHelper;
import model.Bill;

/**
 * Saves and reads bills in MST_Bill, and gives the order lists and item counts of a date range
 * for billing, the cash record and the tea diary. Dates are yyyy-MM-dd text and both bounds are
 * inclusive.
 */
public class BillDatabase extends DatabaseHelper {

    /**
     * The regular items whose quantities billing counts.
     */
    private static final int TEA_ITEM_ID = 1;
    private static final int COFFEE_ITEM_ID = 2;

    public BillDatabase(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * With no matching row a blank Bill is returned, never null.
     */
    public Bill getBillById(int id) {
        return findBill("where BillID=?", String.valueOf(id));
    }

    /**
     * The customer's latest bill, or a blank Bill when they have none.
     */
    public Bill getBill(int customerId) {
        return findBill("where CustomerID=? order by BillID desc limit 1", String.valueOf(customerId));
    }

    /**
     * Adds a new bill, numbered one past the last. A new bill has nothing paid yet, so it owes the
     * remaining amount it is given.
     */
    public void saveBill(Bill bill) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CustomerID", bill.getCustomerId());
        values.put("BillFromDate", bill.getBillFromDate());
        values.put("BillToDate", bill.getBillToDate());
        values.put("BillTime", bill.getBillTime());
        values.put("BillAmount", bill.getBillAmount());
        values.put("BillRemaining", bill.getBillRemaining());
        values.put("BillPaid", 0);
        values.put("BillStatus", bill.getStatus());
        databaseWrite.insert("MST_Bill", null, values);
        databaseWrite.close();
    }

    /**
     * The cash sales of the range: orders with a ReceivedAmount.
     */
    public ArrayList<Bill> getBillsBetween(String start, String end) {
        return findOrders("select mo.* from MST_Order mo where mo.OrderDate>=? AND mo.OrderDate<=? "
                + "AND mo.ReceivedAmount>0 order by mo.OrderID", start, end);
    }

    /**
     * Every customer's orders of the range with an OrderAmount above zero, with the customer's
     * name.
     */
    public ArrayList<Bill> getAllBills(String start, String end) {
        return findOrders("select mo.*,mc.CustomerName from MST_Order mo inner join MST_Customer mc "
                + "on mo.CustomerID=mc.CustomerID where mo.OrderDate>=? AND mo.OrderDate<=? "
                + "AND mo.OrderAmount>0 order by mo.OrderID", start, end);
    }

    /**
     * Every order of the range, on account or for cash.
     */
    public ArrayList<Bill> getOrdersByDateRange(String start, String end) {
        return findOrders("select mo.* from MST_Order mo where mo.OrderDate>=? AND mo.OrderDate<=? "
                + "order by mo.OrderID", start, end);
    }

    public String sumTeaQuantity(int customerId, String start, String end) {
        return sumQuantity("AND mo.CustomerID=?", TEA_ITEM_ID, start, end, String.valueOf(customerId));
    }

    public String sumCoffeeQuantity(int customerId, String start, String end) {
        return sumQuantity("AND mo.CustomerID=?", COFFEE_ITEM_ID, start, end, String.valueOf(customerId));
    }

    public String sumAllTeaQuantity(String start, String end) {
        return sumQuantity("", TEA_ITEM_ID, start, end);
    }

    public String sumAllCoffeeQuantity(String start, String end) {
        return sumQuantity("", COFFEE_ITEM_ID, start, end);
    }

    /**
     * Sums one item's quantity over the lines of the range's orders; "0" when there are none.
     */
    private String sumQuantity(String customerFilter, int itemId, String... args) {
        String[] queryArgs = new String[args.length + 1];
        queryArgs[0] = String.valueOf(itemId);
        System.arraycopy(args, 0, queryArgs, 1, args.length);
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String QrySum = "select CASE WHEN sum(ItemQuantity) IS NULL THEN '0' ELSE sum(ItemQuantity) END as total "
                + "from TRS_Order inner join MST_Order mo on TRS_Order.OrderID=mo.OrderID where TRS_Order.ItemID=? "
                + "AND mo.OrderDate>=? AND mo.OrderDate<=? " + customerFilter;
        Cursor cursor = databaseRead.rawQuery(QrySum, queryArgs);
        String total = "0";
        if (cursor.moveToFirst()) {
            total = cursor.getString(cursor.getColumnIndex("total"));
        }
        cursor.close();
        databaseRead.close();
        return total;
    }

    private Bill findBill(String where, String arg) {
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        Cursor cursor = databaseRead.rawQuery("select * from MST_Bill " + where, new String[]{arg});
        Bill bill = new Bill();
        if (cursor.moveToFirst()) {
            bill.setBillId(cursor.getInt(cursor.getColumnIndex("BillID")));
            bill.setCustomerId(cursor.getInt(cursor.getColumnIndex("CustomerID")));
            bill.setBillFromDate(cursor.getString(cursor.getColumnIndex("BillFromDate")));
            bill.setBillToDate(cursor.getString(cursor.getColumnIndex("BillToDate")));
            bill.setBillTime(cursor.getString(cursor.getColumnIndex("BillTime")));
            bill.setBillAmount(cursor.getInt(cursor.getColumnIndex("BillAmount")));
            bill.setBillRemaining(cursor.getInt(cursor.getColumnIndex("BillRemaining")));
            bill.setBillPaid(cursor.getInt(cursor.getColumnIndex("BillPaid")));
        }
        cursor.close();
        databaseRead.close();
        return bill;
    }

    private ArrayList<Bill> findOrders(String selectQuery, String start, String end) {
        ArrayList<Bill> list = new ArrayList<Bill>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        Cursor cursor = databaseRead.rawQuery(selectQuery, new String[]{start, end});
        int nameColumn = cursor.getColumnIndex("CustomerName");
        if (cursor.moveToFirst()) {
            do {
                Bill mem = new Bill();
                mem.setOrderId(cursor.getInt(cursor.getColumnIndex("OrderID")));
                mem.setCustomerId(cursor.getInt(cursor.getColumnIndex("CustomerID")));
                mem.setOrderDate(cursor.getString(cursor.getColumnIndex("OrderDate")));
                mem.setOrderTime(cursor.getString(cursor.getColumnIndex("OrderTime")));
                mem.setOrderAmount(cursor.getInt(cursor.getColumnIndex("OrderAmount")));
                mem.setPaymentType(cursor.getString(cursor.getColumnIndex("PaymentType")));
                mem.setReceivedAmount(cursor.getInt(cursor.getColumnIndex("ReceivedAmount")));
                if (nameColumn >= 0) {
                    mem.setCustomerName(cursor.getString(nameColumn));
                }
                list.add(mem);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return list;
    }
}
