/*
 * Walks the item and customer screens through Robolectric: adding from the list's menu, editing
 * from a row and deleting after a confirmation. It also checks that empty, zero-priced, wrongly
 * sized, duplicate and built-in entries are refused. The add helpers return the list screen that a
 * save leads back to, so calls can be nested. Deleting a customer is checked to take their orders
 * along.
 */
package com.zenberel.Design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenberel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.store.BillDatabase;
import app.store.CustomerRepository;
import model.Bill;

public class ItemsAndCustomersTest extends ScreenTest {

    /**
     * The list starts with three built-in items, so the first item added here gets id 4.
     */
    static Activity_ItemList addItem(Activity_ItemList list, String name, String price) {
        shadowOf(list).clickMenuItem(R.id.action_add);
        Activity_AddNewItem add = follow(Activity_AddNewItem.class);
        type(add, R.id.add_edproductname, name);
        type(add, R.id.add_edproductprice, price);
        click(add, R.id.add_btnsave);
        return follow(Activity_ItemList.class);
    }

    static Activity_CustomerList addCustomer(Activity_CustomerList list, String name, String phone) {
        shadowOf(list).clickMenuItem(R.id.action_add);
        // Android copies an intent when it is started, so the "CustomerID" that the list puts in
        // afterwards never arrives; Robolectric keeps the started intent itself.
        Intent intent = lastStarted();
        // With the extra gone, the add screen opens from the intent a device would deliver.
        intent.removeExtra("CustomerID");
        Activity_AddNewCustomer add = start(Activity_AddNewCustomer.class, intent);
        type(add, R.id.addcustomer_edname, name);
        type(add, R.id.addcustomer_edphone, phone);
        type(add, R.id.addcustomer_edaddress, "Market Road");
        click(add, R.id.addcustomer_btnsave);
        return follow(Activity_CustomerList.class);
    }

    static int count(android.app.Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void itemsAreAddedUpdatedAndDeleted() {
        click(start(Activity_Dashboard.class), R.id.dashboard_btnitems);
        Activity_ItemList list = follow(Activity_ItemList.class);
        // The three built-in items.
        assertEquals(3, count(list, R.id.itemlist_lst));

        list = addItem(addItem(list, "Samosa", "12"), "Biscuit", "5");
        // Added items follow the built-ins in order: Samosa at row 3 with id 4, then Biscuit.
        View samosa = row(list, R.id.itemlist_lst, 3);
        assertEquals("Samosa", text(samosa, R.id.product_itemlist));
        assertEquals("12", text(samosa, R.id.product_itemprice));
        assertEquals("4", text(samosa, R.id.item_id));
        assertEquals("Biscuit", text(row(list, R.id.itemlist_lst, 4), R.id.product_itemlist));

        clickRow(list, R.id.itemlist_lst, 3);
        Activity_AddNewItem edit = follow(Activity_AddNewItem.class);
        // Opening a row gives the form titled Item Detail, filled from that item.
        assertEquals("Item Detail", edit.getTitle().toString());
        assertEquals("12", ((EditText) edit.findViewById(R.id.add_edproductprice)).getText().toString());
        type(edit, R.id.add_edproductname, "");
        type(edit, R.id.add_edproductprice, "14");
        click(edit, R.id.add_btnsave);
        assertNotNull(((EditText) edit.findViewById(R.id.add_edproductname)).getError());
        // An empty name marks the field with an error and no screen starts.
        assertNull(lastStarted());
        type(edit, R.id.add_edproductname, "Samosa");
        type(edit, R.id.add_edproductprice, "14");
        click(edit, R.id.add_btnsave);
        list = follow(Activity_ItemList.class);
        assertEquals("14", text(row(list, R.id.itemlist_lst, 3), R.id.product_itemprice));

        clickRow(list, R.id.itemlist_lst, 0);
        Activity_AddNewItem tea = follow(Activity_AddNewItem.class);
        click(tea, R.id.add_btndelete);
        // Row 0, Tea, is built in; deleting it gives a toast and no screen starts.
        assertEquals("You Can't Delete This Product", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());

        clickRow(list, R.id.itemlist_lst, 3);
        Activity_AddNewItem samosaDetail = follow(Activity_AddNewItem.class);
        click(samosaDetail, R.id.add_btndelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        list = follow(Activity_ItemList.class);
        assertEquals(4, count(list, R.id.itemlist_lst));
        // After the delete, four rows remain and Biscuit moves up to row 3.
        assertEquals("Biscuit", text(row(list, R.id.itemlist_lst, 3), R.id.product_itemlist));
    }

    @Test
    public void badItemsAreRefusedAndNothingIsStored() {
        Activity_ItemList list = start(Activity_ItemList.class);
        shadowOf(list).clickMenuItem(R.id.action_add);
        Activity_AddNewItem add = follow(Activity_AddNewItem.class);
        EditText name = add.findViewById(R.id.add_edproductname);
        EditText price = add.findViewById(R.id.add_edproductprice);

        type(add, R.id.add_edproductname, "");
        type(add, R.id.add_edproductprice, "8");
        click(add, R.id.add_btnsave);
        assertNotNull(name.getError());

        type(add, R.id.add_edproductname, "Bun");
        type(add, R.id.add_edproductprice, "0");
        click(add, R.id.add_btnsave);
        // A price of 0 is refused like an empty name.
        assertNotNull(price.getError());
        assertNull(lastStarted());

        type(add, R.id.add_edproductname, "Tea");
        type(add, R.id.add_edproductprice, "9");
        click(add, R.id.add_btnsave);
        assertEquals("You can not add same product", frameworkDialogMessage());
        answerFramework(DialogInterface.BUTTON_NEUTRAL);
        // Tea already exists, so the save shows a dialog; its neutral button leads back to the
        // list, still with three items.
        assertEquals(3, count(follow(Activity_ItemList.class), R.id.itemlist_lst));
    }

    @Test
    public void customersAreAddedDialledUpdatedAndDeletedWithTheirOrders() {
        click(start(Activity_Dashboard.class), R.id.dashboard_btncustomers);
        Activity_CustomerList list = follow(Activity_CustomerList.class);
        list = addCustomer(addCustomer(list, "Asha", "9876-54321"), "Ravi", "9123456780");
        View asha = row(list, R.id.customerlist_lst, 0);
        assertEquals("Asha", text(asha, R.id.customerlist_customer));
        // The phone shows as typed, hyphen included.
        assertEquals("9876-54321", text(asha, R.id.customerlist_tvphone));
        assertEquals("Ravi", text(row(list, R.id.customerlist_lst, 1), R.id.customerlist_customer));

        asha.findViewById(R.id.layout_phone).performClick();
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the phone dials it with the hyphen stripped: 9876-54321 becomes tel:987654321.
        assertEquals("tel:987654321", dial.getData().toString());

        clickRow(list, R.id.customerlist_lst, 1);
        Activity_AddNewCustomer edit = follow(Activity_AddNewCustomer.class);
        assertEquals("Customer Detail", edit.getTitle().toString());
        type(edit, R.id.addcustomer_edphone, "9000000001");
        click(edit, R.id.addcustomer_btnsave);
        list = follow(Activity_CustomerList.class);
        // The edit changes Ravi's phone in place at row 1.
        assertEquals("9000000001", text(row(list, R.id.customerlist_lst, 1), R.id.customerlist_tvphone));

        Bill order = new Bill();
        order.setCustomerId(2);
        order.setOrderDate("2026-12-01");
        order.setOrderAmount(30);
        // An order on Ravi's account (customer id 2), so the delete can be checked to remove it.
        new app.store.OrderDatabase(list).addOrder(order);

        clickRow(list, R.id.customerlist_lst, 1);
        Activity_AddNewCustomer ravi = follow(Activity_AddNewCustomer.class);
        click(ravi, R.id.addcustomer_btndelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting asks for confirmation and then reports through a dialog, whose neutral button
        // returns to the list.
        answerFramework(DialogInterface.BUTTON_NEUTRAL);
        list = follow(Activity_CustomerList.class);
        assertEquals(1, count(list, R.id.customerlist_lst));
        assertEquals(0, new BillDatabase(list).getOrdersByDateRange("2026-01-01", "2026-12-31").size());
    }

    @Test
    public void badCustomersAreRefusedAndNothingIsStored() {
        Activity_AddNewCustomer add = start(Activity_AddNewCustomer.class);
        type(add, R.id.addcustomer_edname, "");
        type(add, R.id.addcustomer_edphone, "987654321");
        click(add, R.id.addcustomer_btnsave);
        assertNotNull(((EditText) add.findViewById(R.id.addcustomer_edname)).getError());
        // Both fields get errors at once: the name is empty and the phone has nine characters.
        assertNotNull(((EditText) add.findViewById(R.id.addcustomer_edphone)).getError());
        type(add, R.id.addcustomer_edname, "Asha");
        type(add, R.id.addcustomer_edphone, "98765432101");
        click(add, R.id.addcustomer_btnsave);
        assertNull(lastStarted());
        CustomerRepository customers = new CustomerRepository(add);
        // Eleven digits are refused as well, and nothing is stored; ten, as in 9876543210 or
        // 9876-54321 above, pass.
        assertEquals(0, customers.getCustomers().size());

        type(add, R.id.addcustomer_edphone, "9876543210");
        click(add, R.id.addcustomer_btnsave);
        // Takes the start of the list screen that the save leads to.
        lastStarted();
        Activity_AddNewCustomer again = start(Activity_AddNewCustomer.class);
        type(again, R.id.addcustomer_edname, "Asha");
        type(again, R.id.addcustomer_edphone, "9123456780");
        click(again, R.id.addcustomer_btnsave);
        assertEquals("Customer already available", frameworkDialogMessage());
        // A second Asha is refused even with another phone, and the store keeps one.
        assertEquals(1, customers.getCustomers().size());
    }
}
