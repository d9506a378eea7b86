/*
 * Exercises the app.store classes against the database reached through a bare Robolectric
 * activity. OrderDatabase adds orders and their lines, BillDatabase reads orders, quantity sums
 * and saved bills, CustomerRepository keeps customers, and BillRepository reports last ids. Each
 * test starts from the state the @Before step opens, which already holds three items and no orders
 * or customers. The helpers insert customers and orders, and the tests compare order ids,
 * quantities and amounts over inclusive date ranges.
 */
package app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import model.Bill;
import model.Customer;
import model.Item;
import util.CurrencyFormatter;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    Activity activity;
    OrderDatabase orders;
    BillDatabase bills;
    CustomerRepository customers;
    /**
     * Used in this file for the last item, order and order-line ids.
     */
    BillRepository ids;

    @Before
    public void openStores() {
        // The activity is built but not created; it serves only as the Context the stores are
        // opened with.
        activity = Robolectric.buildActivity(Activity.class).get();
        orders = new OrderDatabase(activity);
        bills = new BillDatabase(activity);
        customers = new CustomerRepository(activity);
        ids = new BillRepository(activity);
    }

    /**
     * Customers get ids from 1 in call order, which the tests rely on when they pass customer ids
     * 1 and 2.
     */
    void addCustomers(String... names) {
        for (String name : names) {
            Customer customer = new Customer();
            customer.setName(name);
            customer.setPhone("9876543210");
            customers.insertCustomer(customer);
        }
    }

    /** An order with a line per item id from 1, holding the given quantities. */
    void order(String date, int customerId, int amount, int received, int... quantities) {
        Bill order = new Bill();
        order.setOrderDate(date);
        order.setCustomerId(customerId);
        order.setOrderAmount(amount);
        order.setReceivedAmount(received);
        // The lines carry no order id, so the tests depend on addOrderLine tying each line to the
        // order just added; the lines must follow their order at once.
        orders.addOrder(order);
        for (int i = 0; i < quantities.length; i++) {
            Bill line = new Bill();
            // quantities[0] is item 1, counted as tea, and quantities[1] is item 2, counted as
            // coffee.
            line.setItemId(i + 1);
            line.setItemQuantity(quantities[i]);
            orders.addOrderLine(line);
        }
    }

    static int[] orderIds(ArrayList<Bill> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i).getOrderId();
        }
        return result;
    }

    @Test
    public void newIdsAreOnePastTheLast() {
        // The store opens with three items, so the last item id is 3, and with no orders, so both
        // order ids are 0.
        assertEquals(3, ids.getLastItemId());
        assertEquals(0, ids.getLastOrderId());
        assertEquals(0, ids.getLastTransOrderId());

        Item bun = new Item();
        bun.setItemName("Bun");
        bun.setItemPrice(5);
        new ItemDatabase(activity).addItem(bun);
        assertEquals(4, ids.getLastItemId());

        order("2026-12-01", 1, 10, 0, 1, 0);
        order("2026-12-01", 1, 20, 0, 2);
        assertEquals(2, ids.getLastOrderId());
        // The first order has two lines and the second one, so the last line id is 3: line ids run
        // across orders, not per order.
        assertEquals(3, ids.getLastTransOrderId());
        addCustomers("Asha", "Ravi");
        assertEquals(2, customers.getCustomerByName("Ravi").getId());
    }

    @Test
    public void customersAreFoundByNameAndDeletedWithTheirTransactions() {
        // With no customers the list still holds the "All Customer" entry, an unknown name gives
        // "0", and an unknown id gives an empty Customer rather than null.
        assertArrayEquals(new String[]{"All Customer"}, customers.getCustomerNames());
        assertEquals("0", customers.getCustomerIdByName("Asha"));
        assertNull(customers.getCustomerById(1).getName());

        addCustomers("Ravi", "Asha");
        assertArrayEquals(new String[]{"All Customer", "Ravi", "Asha"}, customers.getCustomerNames());
        // getAllCustomerNames leaves out the "All Customer" entry; both lists keep insertion
        // order.
        assertArrayEquals(new String[]{"Ravi", "Asha"}, customers.getAllCustomerNames());
        assertEquals("2", customers.getCustomerIdByName("Asha"));
        // Name lookup is case-sensitive: "asha" misses "Asha".
        assertEquals("0", customers.getCustomerIdByName("asha"));
        assertEquals(0, customers.getCustomerByName("Meena").getId());

        Customer changed = customers.getCustomerById(2);
        changed.setAddress("Station Road");
        // The id is passed apart from the object; only row 2 changes, as the check on row 1
        // confirms.
        customers.updateCustomer(changed, 2);
        assertEquals("Station Road", customers.getCustomerById(2).getAddress());
        assertEquals("Ravi", customers.getCustomerById(1).getName());

        order("2026-12-01", 1, 10, 0, 1);
        order("2026-12-01", 2, 20, 0, 2);
        Bill bill = new Bill();
        bill.setCustomerId(1);
        bills.saveBill(bill);
        // Deleting customer 1 takes their order, that order's lines (the tea sum drops to customer
        // 2's 2) and their saved bill (getBill(1) then has id 0).
        customers.deleteCustomer(1);
        assertEquals(1, customers.getCustomers().size());
        assertArrayEquals(new int[]{2}, orderIds(bills.getOrdersByDateRange("2026-12-01", "2026-12-01")));
        assertEquals("2", bills.sumAllTeaQuantity("2026-12-01", "2026-12-01"));
        assertEquals(0, bills.getBill(1).getBillId());
    }

    @Test
    public void orderListsTakeTheirRangeInclusiveAndTheirKindOfOrder() throws Exception {
        addCustomers("Asha", "Ravi");
        order("2026-11-30", 1, 10, 0, 1);
        order("2026-12-01", 1, 20, 0, 2);
        order("2026-12-15", 2, 30, 0, 3);
        order("2026-12-20", 0, 0, 40, 4);
        order("2026-12-31", 1, 50, 0, 5);
        order("2027-01-01", 1, 60, 0, 6);
        // Order 7 has no lines and amount 0 but still counts as an order.
        order("2026-12-10", 1, 0, 0);

        // Both ends are inclusive: 12-01 and 12-31 are in, while 11-30 and 2027-01-01 are out. The
        // result runs in id order, so order 7, dated 12-10, comes after order 5, dated 12-31.
        assertArrayEquals(new int[]{2, 3, 4, 5, 7}, orderIds(bills.getOrdersByDateRange("2026-12-01", "2026-12-31")));
        // The cash order 4 (customer 0, amount 0) and the empty order 7 are not listed as bills.
        assertArrayEquals(new int[]{2, 3, 5}, orderIds(bills.getAllBills("2026-12-01", "2026-12-31")));
        assertEquals("Ravi", bills.getAllBills("2026-12-15", "2026-12-15").get(0).getCustomerName());
        // getBillsBetween lists only the cash order here, with its received amount.
        assertArrayEquals(new int[]{4}, orderIds(bills.getBillsBetween("2026-12-01", "2026-12-31")));
        assertEquals(40, bills.getBillsBetween("2026-12-20", "2026-12-20").get(0).getReceivedAmount());
        // Orders 1 and 6 fall outside the range, and order 7 is not listed although it is customer
        // 1's and dated in range.
        assertArrayEquals(new int[]{2, 5}, orderIds(orders.getOrdersByCustomer(1, "2026-12-01", "2026-12-31")));
        // A range without orders gives an empty list.
        assertEquals(0, bills.getOrdersByDateRange("2026-12-02", "2026-12-09").size());
        assertEquals(0, bills.getBillsBetween("2026-11-01", "2026-11-30").size());
    }

    @Test
    public void teaAndCoffeeCountOnlyItemsOneAndTwo() {
        addCustomers("Asha", "Ravi");
        // Tea 2, coffee 1, and 7 of item 3, which no sum counts.
        order("2026-12-01", 1, 10, 0, 2, 1, 7);
        order("2026-12-31", 1, 10, 0, 3, 0, 7);
        order("2026-12-05", 2, 10, 0, 1, 4);
        order("2027-01-01", 1, 10, 0, 9, 9);

        // Customer 1 in December: tea 2 + 3 = 5, coffee 1 + 0 = 1; the 2027 order is outside the
        // range.
        assertEquals("5", bills.sumTeaQuantity(1, "2026-12-01", "2026-12-31"));
        assertEquals("1", bills.sumCoffeeQuantity(1, "2026-12-01", "2026-12-31"));
        // All customers: tea 2 + 3 + 1 = 6, coffee 1 + 0 + 4 = 5.
        assertEquals("6", bills.sumAllTeaQuantity("2026-12-01", "2026-12-31"));
        assertEquals("5", bills.sumAllCoffeeQuantity("2026-12-01", "2026-12-31"));
        // The sums are strings and give "0" when no line matches.
        assertEquals("0", bills.sumTeaQuantity(2, "2026-12-06", "2026-12-30"));
        assertEquals("0", bills.sumAllCoffeeQuantity("2026-11-01", "2026-11-30"));
    }

    @Test
    public void billsAreSavedReadLatestFirstAndPaid() {
        addCustomers("Asha", "Ravi");
        // getBill takes a customer id and, for a customer with no bill, gives an empty Bill with
        // amount 0.
        assertEquals(0, bills.getBill(1).getBillAmount());
        assertEquals(0, orders.getBills().size());

        for (int amount : new int[]{65, 80}) {
            Bill bill = bills.getBill(1);
            bill.setCustomerId(1);
            bill.setBillFromDate("01-12-2026");
            bill.setBillToDate("17-12-2026");
            bill.setBillAmount(amount);
            bill.setBillRemaining(amount);
            // The second pass starts from the saved 65 bill that getBill returns, yet saveBill
            // adds a new row: the history ends with two.
            bills.saveBill(bill);
        }
        Bill paid = bills.getBillById(1);
        paid.setBillRemaining(45);
        paid.setBillPaid(20);
        orders.updateBillPayment(paid, 1);

        // getBill gives the customer's latest bill, the 80 one, which has no payment.
        assertEquals(80, bills.getBill(1).getBillAmount());
        assertEquals(0, bills.getBill(1).getBillPaid());
        Bill first = bills.getBillById(1);
        assertEquals("01-12-2026", first.getBillFromDate());
        assertEquals(45, first.getBillRemaining());
        assertEquals(20, first.getBillPaid());
        // getBills lists in id order, so index 1 is the 80 bill, still unpaid, with the customer's
        // name attached.
        ArrayList<Bill> history = orders.getBills();
        assertEquals(2, history.size());
        assertEquals("Asha", history.get(1).getCustomerName());
        assertEquals(80, history.get(1).getBillRemaining());
        // An id with no bill gives an empty Bill with id 0.
        assertEquals(0, bills.getBillById(3).getBillId());
    }

    @Test
    public void amountsAreShownInRupeesWithThousandsGrouped() {
        // Below a thousand, no separator appears.
        assertEquals("\u20B9 950", CurrencyFormatter.format("950"));
        assertEquals("\u20B9 1,234,567", CurrencyFormatter.format("1234567"));
    }
}
