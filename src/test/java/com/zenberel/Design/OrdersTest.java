/*
 * Places, changes and deletes orders through the main order and order detail screens, then checks
 * what was stored through SalesQueries and BillDatabase. The static helpers are shared with
 * BillingTest. addCustomers writes straight to the store, choose taps + on menu rows, placeOrder
 * saves an order on account from the dashboard, and sellForCash rings up a cash sale. The built-in
 * items cost 10, 15 and 20, and a saved order gets a line per listed item, zero quantities
 * included.
 */
package com.zenberel.Design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.store.BillDatabase;
import app.store.CustomerRepository;
import app.store.ItemDatabase;
import app.store.SalesQueries;
import model.Bill;
import model.Customer;
import model.Item;

public class OrdersTest extends ScreenTest {

    /**
     * yyyy-MM-dd, the form the stores take dates in; BillingTest imports it.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    static void addCustomers(String... names) {
        // The application serves as context, so customers can be added before any screen exists.
        CustomerRepository customers = new CustomerRepository(RuntimeEnvironment.getApplication());
        for (String name : names) {
            Customer customer = new Customer();
            customer.setName(name);
            customer.setPhone("9876543210");
            customers.insertCustomer(customer);
        }
    }

    /** Taps + on each listed row as many times as given. */
    static void choose(android.app.Activity screen, int listId, int... quantities) {
        for (int position = 0; position < quantities.length; position++) {
            View row = row(screen, listId, position);
            for (int i = 0; i < quantities[position]; i++) {
                row.findViewById(R.id.main_btnadd).performClick();
            }
        }
        // Lets queued UI work finish so that totals are current before the caller acts.
        idle();
    }

    /** Places an order on account from the dashboard for the customer at that spinner position. */
    static void placeOrder(int customerPosition, int... quantities) {
        click(start(Activity_Dashboard.class), R.id.dashboard_btnneworder);
        Activity_MainOrder order = follow(Activity_MainOrder.class);
        ((Spinner) order.findViewById(R.id.main_spcustomer)).setSelection(customerPosition);
        choose(order, R.id.main_lstmenu, quantities);
        click(order, R.id.main_btnaddorder);
        answer(DialogInterface.BUTTON_POSITIVE);
        // follow expects the dashboard to be started once the save is confirmed.
        follow(Activity_Dashboard.class);
    }

    /** Sells for cash what the quantities come to, paying the amount given (null: the total). */
    static void sellForCash(String paid, int... quantities) {
        Activity_MainOrder order = start(Activity_MainOrder.class);
        choose(order, R.id.main_lstmenu, quantities);
        click(order, R.id.rb_cash);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = prompt.findViewById(R.id.editTextDialogUserInputPaid);
        // The cash prompt opens filled with the order total shown in the static totalRupees view.
        assertEquals(Activity_MainOrder.totalRupees.getText().toString(), amount.getText().toString());
        if (paid != null) {
            amount.setText(paid);
        }
        // The negative button submits the sale.
        answerFramework(DialogInterface.BUTTON_NEGATIVE);
    }

    static ArrayList<Bill> lines(int orderId) {
        // A dashboard is started only to supply a context for SalesQueries.
        return new SalesQueries(start(Activity_Dashboard.class)).getOrderLines(orderId);
    }

    static void assertLine(Bill line, int itemId, int quantity, int price) {
        assertEquals(itemId, line.getItemId());
        assertEquals(quantity, line.getItemQuantity());
        assertEquals(price, line.getTransItemPrice());
    }

    @Test
    public void anOrderOnAccountStoresItsAmountAndOneLinePerItem() {
        addCustomers("Asha", "Ravi");
        placeOrder(1, 2, 1);

        ArrayList<Bill> lines = lines(1);
        assertEquals(3, lines.size());
        assertLine(lines.get(0), 1, 2, 10);
        assertLine(lines.get(1), 2, 1, 15);
        // Ravi (position 1, id 2) takes 2 tea and 1 coffee; item 3, untouched, still gets a line
        // with quantity 0 and price 20.
        assertLine(lines.get(2), 3, 0, 20);
        assertEquals(2, lines.get(0).getCustomerId());
        // 2 x 10 + 15 = 35; each line carries the order's customer and amount.
        assertEquals(35, lines.get(0).getOrderAmount());
    }

    @Test
    public void anOrderOnAccountNeedsItemsAndACustomer() {
        ActivityController<Activity_MainOrder> screen = Robolectric.buildActivity(Activity_MainOrder.class).setup();
        idle();
        // With no customer stored, the order screen goes straight to Add Customer.
        Activity_AddNewCustomer add = follow(Activity_AddNewCustomer.class);
        type(add, R.id.addcustomer_edname, "Asha");
        type(add, R.id.addcustomer_edphone, "9876543210");
        click(add, R.id.addcustomer_btnsave);
        lastStarted();

        // Pausing and resuming the same order screen lets it take in the new customer, who gets id
        // 1 as the last assert shows.
        Activity_MainOrder order = screen.pause().resume().get();
        idle();
        click(order, R.id.main_btnaddorder);
        assertEquals("Please Enter Item", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());
        // Saving without items shows a toast, starts nothing and stores nothing.
        assertEquals(0, new BillDatabase(order).getOrdersByDateRange(TODAY, TODAY).size());

        choose(order, R.id.main_lstmenu, 1);
        click(order, R.id.main_btnaddorder);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, lines(1).get(0).getCustomerId());
    }

    /** Scrolls row by row, so that the rows that leave are reused for the rows that come. */
    static void scroll(ListView list, int from, int to) {
        for (int position = from; position != to; ) {
            // Steps one row towards the target in either direction; when from equals to, the loop
            // does nothing.
            position += from < to ? 1 : -1;
            list.setSelection(position);
            idle();
        }
    }

    @Test
    public void theAllListKeepsEachRowsItemAfterScrolling() {
        addCustomers("Asha");
        Activity_MainOrder order = start(Activity_MainOrder.class);
        for (int price = 4; price <= 20; price++) {
            Item item = new Item();
            item.setItemName("Item " + price);
            item.setItemPrice(price);
            // Seventeen items priced 4 to 20 take ids 4 to 20, so from item 4 on each item's id
            // equals its price.
            new ItemDatabase(order).addItem(item);
        }
        ListView list = order.findViewById(R.id.main_lstmenu);
        assertEquals(3, list.getCount());
        click(order, R.id.rb_all);
        assertEquals(20, list.getCount());
        click(order, R.id.rb_regular);
        // Regular shows only the three built-ins, All shows all twenty, and the list switches both
        // ways.
        assertEquals(3, list.getCount());
        click(order, R.id.rb_all);
        // Two teas on row 0 before it scrolls away.
        choose(order, R.id.main_lstmenu, 2);
        scroll(list, 0, 19);
        for (int position = list.getFirstVisiblePosition(); position <= 19; position++) {
            // Reused rows must show their own quantity 0, not the two teas of row 0.
            assertEquals("0", text(row(order, R.id.main_lstmenu, position), R.id.main_edvalue));
        }
        View last = row(order, R.id.main_lstmenu, 19);
        last.findViewById(R.id.main_btnadd).performClick();
        assertEquals("20", text(last, R.id.main_tvtotal));
        scroll(list, 19, 0);
        assertEquals("2", text(row(order, R.id.main_lstmenu, 0), R.id.main_edvalue));
        // Row 0 keeps its 2 after scrolling back; total 2 x 10 + 20 = 40.
        assertEquals("40", Activity_MainOrder.totalRupees.getText().toString());
        click(order, R.id.main_btnaddorder);
        answer(DialogInterface.BUTTON_POSITIVE);

        ArrayList<Bill> lines = lines(1);
        assertEquals(20, lines.size());
        assertLine(lines.get(0), 1, 2, 10);
        assertLine(lines.get(12), 13, 0, 13);
        // Twenty lines, one per item in the All list; item 13 keeps price 13 with quantity 0.
        assertLine(lines.get(19), 20, 1, 20);
        assertEquals(40, lines.get(0).getOrderAmount());
    }

    @Test
    public void aCashSaleIsStoredOnlyForTheExactTotal() {
        BillDatabase bills = new BillDatabase(RuntimeEnvironment.getApplication());
        for (String wrong : new String[]{"0", "34", "36"}) {
            sellForCash(wrong, 2, 1);
            assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
        }
        // 2 tea and 1 coffee come to 35; 0, 34 and 36 are all refused, and no order is stored.
        assertEquals(0, bills.getOrdersByDateRange(TODAY, TODAY).size());

        sellForCash(null, 2, 1);
        follow(Activity_Dashboard.class);
        ArrayList<Bill> sales = bills.getBillsBetween(TODAY, TODAY);
        assertEquals(1, sales.size());
        assertEquals(35, sales.get(0).getReceivedAmount());
        assertEquals("Cash", sales.get(0).getPaymentType());
        assertEquals("2", bills.sumAllTeaQuantity(TODAY, TODAY));
        // The exact total is stored as one cash sale with 35 received, and its tea and coffee are
        // counted.
        assertEquals("1", bills.sumAllCoffeeQuantity(TODAY, TODAY));
    }

    @Test
    public void anOrderIsChangedAndDeletedFromItsDetail() {
        addCustomers("Asha", "Ravi");
        placeOrder(1, 2, 1);
        // Order 1 is on Ravi's account (customer id 2); the detail is opened directly with both
        // extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Activity_OrderDetail.class)
                .putExtra("OrderID", 1).putExtra("CustomerID", 2);

        Activity_OrderDetail detail = start(Activity_OrderDetail.class, open);
        View tea = row(detail, R.id.detail_lstmenu, 0);
        assertEquals("Tea", text(tea, R.id.main_tvproduct));
        assertEquals("2", text(tea, R.id.main_edvalue));
        assertEquals("35", ((TextView) detail.findViewById(R.id.detail_tvtotalrupees)).getText().toString());
        tea.findViewById(R.id.main_btnadd).performClick();
        // One more tea: 35 + 10 = 45.
        assertEquals("45", ((TextView) detail.findViewById(R.id.detail_tvtotalrupees)).getText().toString());
        click(detail, R.id.detail_btnsave);
        answer(DialogInterface.BUTTON_POSITIVE);
        answerFramework(DialogInterface.BUTTON_NEUTRAL);
        // After confirming, the result dialog is dismissed and the order summary is started.
        follow(Activity_OrderSummary.class);

        ArrayList<Bill> lines = lines(1);
        assertLine(lines.get(0), 1, 3, 10);
        assertLine(lines.get(1), 2, 1, 15);
        assertEquals(45, lines.get(0).getOrderAmount());
        // Tea goes to 3 and the amount to 45, with the customer unchanged.
        assertEquals(2, lines.get(0).getCustomerId());

        detail = start(Activity_OrderDetail.class, open);
        click(detail, R.id.detail_btndelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        follow(Activity_OrderSummary.class);
        // After confirmation, the order is gone from today's list.
        assertEquals(0, new BillDatabase(detail).getOrdersByDateRange(TODAY, TODAY).size());
    }
}
