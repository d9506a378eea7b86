/*
 * Drives the billing screens through Robolectric from orders made today: two account orders for
 * Asha, one for Ravi and one cash sale. One test saves Asha's bill from the order summary and pays
 * it off in parts from the bill history. Another test sets the date ranges of the billing, tea
 * diary and cash record screens, and a third lists the cash sale and the day's orders. The start,
 * follow, click, answer and row helpers come from ScreenTest.
 */
package com.zenberel.Design;

import static com.zenberel.Design.OrdersTest.TODAY;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.store.OrderDatabase;
import app.store.SalesQueries;
import model.Bill;

public class BillingTest extends ScreenTest {

    /** Asha orders twice and Ravi once on account; one cash sale; all made today. */
    @Before
    public void makeOrders() {
        OrdersTest.addCustomers("Asha", "Ravi");
        // Spinner position 0 is Asha and 1 is Ravi. With tea at 10, coffee at 15 and item 3 at 20,
        // Asha's orders come to 35 and 30, Ravi's to 30 and the cash sale to 10.
        OrdersTest.placeOrder(0, 2, 1);
        OrdersTest.placeOrder(1, 1, 0, 1);
        OrdersTest.placeOrder(0, 0, 2);
        OrdersTest.sellForCash(null, 1);
        // Takes the start left by the cash sale, so the first started intent checked below is the
        // test's own.
        lastStarted();
    }

    static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int count(android.app.Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * Opens the paid dialog on the payment screen, types the amount and submits it with the
     * negative button.
     */
    static void pay(Activity_BillPayment payment, String amount) {
        click(payment, R.id.btn_paid);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextDialogUserInputPaid)).setText(amount);
        answerFramework(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void billingSavesABillThatIsPaidInParts() {
        start(Activity_BillHistory.class);
        // With no saved bill, the history screen shows a toast and sends the user to the
        // dashboard.
        assertEquals("There is no record in Bill History", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_Dashboard.class.getName(), lastStarted().getComponent().getClassName());

        click(start(Activity_Dashboard.class), R.id.dashboard_btnbilling);
        Activity_OrderSummary billing = follow(Activity_OrderSummary.class);
        Spinner customers = billing.findViewById(R.id.order_spcustomer);
        // "All Customer" plus the two customers.
        assertEquals(3, customers.getCount());
        assertEquals("All Customer", customers.getItemAtPosition(0));

        click(billing, R.id.fab);
        // Saving while "All Customer" is selected is refused with a dialog.
        assertEquals("Bill not saved \nPlease first select Customer", frameworkDialogMessage());

        customers.setSelection(1);
        idle();
        // Asha has two orders: 35 + 30 = 65, tea 2 + 0, coffee 1 + 2 = 3.
        assertEquals(2, count(billing, R.id.order_lstorder));
        assertEquals("\u20B9 65", shown(billing, R.id.order_tvtotal));
        assertEquals("2", shown(billing, R.id.order_tvtea));
        assertEquals("3", shown(billing, R.id.order_tvcoffee));

        click(billing, R.id.fab);
        assertEquals("Bill saved successfully in Bill History", ShadowToast.getTextOfLatestToast());
        // A second save of the same bill is refused with a toast.
        click(billing, R.id.fab);
        assertEquals("Bill already saved in Bill History", ShadowToast.getTextOfLatestToast());

        customers.setSelection(0);
        idle();
        click(billing, R.id.order_btnshow);
        // All customers: the three account orders are listed, 35 + 30 + 30 = 95, and the cash sale
        // is not. The tea count of 4 does include the cash sale's one tea.
        assertEquals(3, count(billing, R.id.order_lstorder));
        assertEquals("\u20B9 95", shown(billing, R.id.order_tvtotal));
        assertEquals("4", shown(billing, R.id.order_tvtea));
        assertEquals("3", shown(billing, R.id.order_tvcoffee));
        View ravi = row(billing, R.id.order_lstorder, 1);
        assertEquals("Ravi", text(ravi, R.id.order_tvcustomername));
        assertEquals(View.VISIBLE, ravi.findViewById(R.id.customer_layout).getVisibility());
        // Row 1 is Ravi's order, the second placed, so the detail opens with order id 2 and
        // customer id 2.
        clickRow(billing, R.id.order_lstorder, 1);
        Intent detail = lastStarted();
        assertEquals(Activity_OrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("OrderID", 0));
        assertEquals(2, detail.getIntExtra("CustomerID", 0));

        click(start(Activity_Dashboard.class), R.id.dashboard_btnbillhistory);
        Activity_BillHistory history = follow(Activity_BillHistory.class);
        View bill = row(history, R.id.list_bill, 0);
        assertEquals("Asha", text(bill, R.id.bill_tvcustomername));
        assertEquals("65", text(bill, R.id.bill_tvtotalprice));
        // A fresh bill is unpaid, so the remaining amount equals the total.
        assertEquals("65", text(bill, R.id.bill_tvremainingprice));

        clickRow(history, R.id.list_bill, 0);
        Activity_BillPayment payment = follow(Activity_BillPayment.class);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The bill runs from the first of the current month to today, both as dd-MM-yyyy.
        assertEquals("01" + today.substring(2), shown(payment, R.id.tv_bill_from_date));
        assertEquals(today, shown(payment, R.id.tv_bill_to_date));
        assertEquals("0", shown(payment, R.id.tv_bill_paid));
        pay(payment, "0");
        // A payment of 0 is refused.
        assertEquals("Please enter paid amount", ShadowToast.getTextOfLatestToast());
        pay(payment, "20");
        // 65 - 20 = 45 left.
        assertEquals("45", shown(payment, R.id.tv_bill_remaining));
        assertEquals("20", shown(payment, R.id.tv_bill_paid));
        pay(payment, "50");
        // 50 is more than the 45 left, so it is refused and the balance stays.
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
        assertEquals("45", shown(payment, R.id.tv_bill_remaining));

        history = start(Activity_BillHistory.class);
        assertEquals("45", text(row(history, R.id.list_bill, 0), R.id.bill_tvremainingprice));
        clickRow(history, R.id.list_bill, 0);
        payment = follow(Activity_BillPayment.class);
        // The paid amount is read back from the store when the bill is reopened.
        assertEquals("20", shown(payment, R.id.tv_bill_paid));
        pay(payment, "45");
        // The BillID extra picks the bill; after the last 45 the paid total is 20 + 45 = 65 and
        // nothing remains.
        payment = start(Activity_BillPayment.class, new Intent(payment, Activity_BillPayment.class).putExtra("BillID", 1));
        assertEquals("0", shown(payment, R.id.tv_bill_remaining));
        assertEquals("65", shown(payment, R.id.tv_bill_paid));
        click(payment, R.id.btn_paid);
        // Paying a cleared bill is refused with a dialog.
        assertEquals("Bill Already Paid", frameworkDialogMessage());
    }

    /** Picks the ranges of Billing, Tea Diary and Cash Record; Asha's and a cash order carry the date "2020-12". */
    @Test
    public void rangesAreComparedAsDatesAndBillsFollowTheShownRange() {
        Activity_OrderSummary billing = start(Activity_OrderSummary.class);
        for (int customer = 0; customer <= 1; customer++) {
            Bill order = new Bill();
            // A date with no day; for customer 0 the order is cash with 10 received, and for
            // customer 1 (Asha) it is an account order of 30.
            order.setOrderDate("2020-12");
            order.setCustomerId(customer);
            order.setOrderAmount(30 * customer);
            order.setReceivedAmount(10 - 10 * customer);
            new OrderDatabase(billing).addOrder(order);
        }
        ((Spinner) billing.findViewById(R.id.order_spcustomer)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, billing.findViewById(R.id.fab).getVisibility());
        pick(billing, R.id.order_tvendPickDate, 2020, 12, 5);
        // Picking a new end date hides the save button until the range is shown again, as the last
        // assert checks.
        assertEquals(View.INVISIBLE, billing.findViewById(R.id.fab).getVisibility());

        Activity[] screens = {billing, start(Activity_TotalItem.class), start(Activity_CashRecord.class)};
        // Per screen: start picker, end picker, hidden yyyy-MM-dd start field, show button and
        // list.
        int[][] ids = {
                {R.id.order_tvstartPickDate, R.id.order_tvendPickDate, R.id.order_tvstartDate, R.id.order_btnshow, R.id.order_lstorder},
                {R.id.total_tvstartPickDate, R.id.total_tvendPickDate, R.id.total_tvstartDate, R.id.btn_showtotal, R.id.order_lsttotal},
                {R.id.cash_tvstartPickDate, R.id.cash_tvendPickDate, R.id.cash_tvstartDate, R.id.btn_showcash, R.id.order_lstcash}};
        for (int i = 0; i < screens.length; i++) {
            pick(screens[i], ids[i][1], 2020, 12, 5);
            // A start after the end is pulled back to the end: 2021-01-03 after 2020-12-05 leaves
            // 05-12-2020 shown and 2020-12-05 kept.
            pick(screens[i], ids[i][0], 2021, 1, 3);
            assertEquals("05-12-2020", shown(screens[i], ids[i][0]));
            assertEquals("2020-12-05", shown(screens[i], ids[i][2]));
            pick(screens[i], ids[i][0], 2020, 11, 20);
            assertEquals("20-11-2020", shown(screens[i], ids[i][0]));
            assertEquals("2020-11-20", shown(screens[i], ids[i][2]));
            click(screens[i], ids[i][3]);
            // "2020-12" lies between "2020-11-20" and "2020-12-05", and today's orders lie after
            // the range, so the dayless order is the first row on each screen.
            assertEquals("2020-12", text(row(screens[i], ids[i][4], 0), R.id.order_tvdate));
        }
        // Billing is on Asha, so only her 30 order counts.
        assertEquals("\u20B9 30", shown(billing, R.id.order_tvtotal));
        assertEquals(View.VISIBLE, billing.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void cashRecordAndTeaDiaryListTheRangesOrders() {
        click(start(Activity_Dashboard.class), R.id.dashboard_btncashrecord);
        Activity_CashRecord cash = follow(Activity_CashRecord.class);
        click(cash, R.id.btn_showcash);
        // Only the cash sale is listed, with its 10 and today's date as dd-MM-yyyy.
        assertEquals(1, count(cash, R.id.order_lstcash));
        View sale = row(cash, R.id.order_lstcash, 0);
        assertEquals("10", text(sale, R.id.order_tvtotalprice));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(sale, R.id.order_tvdate));
        assertEquals("\u20B9 10", shown(cash, R.id.order_tvtotalcash));

        click(start(Activity_Dashboard.class), R.id.dashboard_btnteadiary);
        Activity_TotalItem diary = follow(Activity_TotalItem.class);
        click(diary, R.id.btn_showtotal);
        assertEquals(4, count(diary, R.id.order_lsttotal));
        // The tea diary lists all four of today's orders, cash sale included: 35 + 30 + 30 + 10 =
        // 105.
        assertEquals("\u20B9 105", shown(diary, R.id.order_tvtotal));
        assertEquals("2", text(row(diary, R.id.order_lsttotal, 1), R.id.order_tvid));

        clickRow(diary, R.id.order_lsttotal, 1);
        Activity_OrderDetail detail = follow(Activity_OrderDetail.class);
        // The detail lists a row per item of the three regular ones.
        assertEquals(3, count(detail, R.id.detail_lstmenu));
        click(detail, R.id.detail_btnsave);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, new SalesQueries(detail).getOrderLines(2).get(0).getCustomerId());
        // Saving unchanged keeps order 2 on customer 2 and dated today.
        assertEquals(TODAY, new SalesQueries(detail).getOrderById(2).getOrderDate());
    }
}
