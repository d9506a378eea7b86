package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import config.AppConstants;
import helper.DatabaseHelper;
import model.Customer;

/**
 * Reads and writes the MST_Customer table. Deleting a customer also removes their orders, order
 * lines and bills.
 */
public class CustomerRepository extends DatabaseHelper {

    public CustomerRepository(Context context) {
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every customer, in CustomerID order.
     */
    public ArrayList<Customer> getCustomers() {
        return findCustomers("", null);
    }

    /**
     * With no matching row a blank Customer is returned, never null.
     */
    public Customer getCustomerById(int id) {
        ArrayList<Customer> list = findCustomers("where CustomerID=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? new Customer() : list.get(0);
    }

    /**
     * With no matching row a blank Customer, whose id is 0, is returned, never null.
     */
    public Customer getCustomerByName(String name) {
        ArrayList<Customer> list = findCustomers("where CustomerName=?", new String[]{name});
        return list.isEmpty() ? new Customer() : list.get(0);
    }

    /**
     * The id as decimal text, "0" when no customer has this name.
     */
    public String getCustomerIdByName(String name) {
        return getCustomerByName(name).getId() + "";
    }

    /**
     * "All Customer" first, then every customer's name in CustomerID order.
     */
    public String[] getCustomerNames() {
        String[] names = getAllCustomerNames();
        String[] withAll = new String[names.length + 1];
        withAll[0] = "All Customer";
        System.arraycopy(names, 0, withAll, 1, names.length);
        return withAll;
    }

    /**
     * Every customer's name in CustomerID order.
     */
    public String[] getAllCustomerNames() {
        ArrayList<Customer> list = getCustomers();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    /**
     * The new CustomerID is one past the last one.
     */
    public void insertCustomer(Customer customer) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        databaseWrite.insert("MST_Customer", null, toValues(customer));
        databaseWrite.close();
    }

    public void updateCustomer(Customer customer, int id) {
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        databaseWrite.update("MST_Customer", toValues(customer), "CustomerID=?", new String[]{String.valueOf(id)});
        databaseWrite.close();
    }

    /**
     * Removes the customer with every transaction of theirs: order lines, orders and bills.
     */
    public void deleteCustomer(int id) {
        String[] args = {String.valueOf(id)};
        SQLiteDatabase databaseWrite = this.getWritableDatabase();
        databaseWrite.delete("TRS_Order", "OrderID IN (select OrderID from MST_Order where CustomerID=?)", args);
        databaseWrite.delete("MST_Order", "CustomerID=?", args);
        databaseWrite.delete("MST_Bill", "CustomerID=?", args);
        databaseWrite.delete("MST_Customer", "CustomerID=?", args);
        databaseWrite.close();
    }

    private ContentValues toValues(Customer customer) {
        ContentValues values = new ContentValues();
        values.put("CustomerName", customer.getName());
        values.put("CustomerPhone", customer.getPhone());
        values.put("CustomerAddress", customer.getAddress());
        return values;
    }

    private ArrayList<Customer> findCustomers(String where, String[] args) {
        ArrayList<Customer> list = new ArrayList<Customer>();
        SQLiteDatabase databaseRead = this.getReadableDatabase();
        String selectQuery = "select CustomerID,CustomerName,CustomerPhone,CustomerAddress from MST_Customer "
                + where + " order by CustomerID";
        Cursor cursor = databaseRead.rawQuery(selectQuery, args);
        if (cursor.moveToFirst()) {
            do {
                Customer customer = new Customer();
                customer.setId(cursor.getInt(cursor.getColumnIndex("CustomerID")));
                customer.setName(cursor.getString(cursor.getColumnIndex("CustomerName")));
                customer.setPhone(cursor.getString(cursor.getColumnIndex("CustomerPhone")));
                customer.setAddress(cursor.getString(cursor.getColumnIndex("CustomerAddress")));
                list.add(customer);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseRead.close();
        return list;
    }
}
