/*
 * Lists a customer's orders, or all bills, for a date range, shows their money total and tea and
 * coffee quantity sums, and saves the customer total as a bill. onCreate sets up the views and
 * sets the default range from day 1 of the current month to today. Each date is kept twice: as
 * dd-MM-yyyy in the picker text views for display, and as yyyy-MM-dd in the date text views that
 * every repository query reads. The date dialogs rewrite both texts and hide the totals, and the
 * spinner and Show button reload the list and totals. The floating button then saves the total
 * from the last customer load, which the totalAmount field carries from the load to the save.
 */
package com.zenberel.Design;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.adapter.OrderAdapter;
import model.Bill;
import model.Customer;
import app.store.BillDatabase;
import app.store.BillRepository;
import app.store.CustomerRepository;
import app.store.OrderDatabase;
import util.CurrencyFormatter;

/**
 * Screen that is left for the order detail screen when a row is tapped, and for the dashboard when
 * back is pressed.
 */
public class Activity_OrderSummary extends AppCompatActivity {

    CustomerRepository customerRepository;
    OrderDatabase orderRepository;
    OrderDatabase allOrderRepository;
    BillRepository billRepository;
    BillDatabase summaryRepository;

    String[] customerNames;
    /**
     * Static, like the selected ids, total view and order list below, so these values belong to
     * the class; each new instance replaces the spinner, total view and list in onCreate.
     */
    public static Spinner customerSpinner;
    public static long selectedCustomerItemId;
    public static int selectedOrderId;
    TextView endPickDateView;
    TextView startPickDateView;
    ListView orderListView;
    public static TextView orderTotalView;
    /**
     * Rows currently shown. Each load replaces the whole list, with either one customer's orders
     * or all bills for the range.
     */
    public static ArrayList<Bill> orders;

    TextView billTimeView;

    TextView startDateView;
    TextView endDateView;
    /**
     * Initial date for both picker dialogs. onCreate first sets it to day 1 of the month, then
     * overwrites it with today before any dialog can open.
     */
    private int year;
    private int month;
    private int dayOfMonth;


    LinearLayout totalLayout;
    TextView teaTotalView;
    TextView coffeeTotalView;

    Bill bill;
    /**
     * Money total of the last customer load. The floating button saves this value, and 0 there
     * means nothing to bill. The All Customer branch of Show leaves it unchanged.
     */
    public int totalAmount;
    public String totalAmountText;

    /**
     * Amount of the bill that getBill returns for the customer, compared with totalAmount to
     * detect a repeated save.
     */
    int savedBillAmount;
    int selectedCustomerId;

    Button showButton;

    int customerId;
    Customer customer;
    /**
     * Query dates after a parse and re-format with yyyy-MM-dd; each stays empty if its parse
     * fails.
     */
    public String formattedStartDate = "";
    public String formattedEndDate = "";

    public String startDateText = "";
    public String endDateText = "";

    @Override
    public void onBackPressed(){
        // Back always opens a new dashboard and finishes this screen, instead of returning to
        // whatever is below it on the stack.
        Intent i = new Intent(Activity_OrderSummary.this,
                Activity_Dashboard.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersummary);

        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Billing");
        toolbar.setTitleTextColor(Color.WHITE);

        customerRepository=new CustomerRepository(this);

        //Cast Views
        orderTotalView = findViewById(R.id.order_tvtotal);

        //Initialize Repository
        orderRepository = new OrderDatabase(this);
        allOrderRepository = new OrderDatabase(this);
        billRepository = new BillRepository(this);
        summaryRepository = new BillDatabase(this);

        //Customer Object Creation
        customer = new Customer();
       // Names fill the spinner in the order the repository gives them. An entry reading "All
       // Customer", matched case-insensitively, means no single customer throughout this class.
       customerNames=customerRepository.getCustomerNames();
        customerSpinner = findViewById(R.id.order_spcustomer);
        endPickDateView = findViewById(R.id.order_tvendPickDate);
        startPickDateView = findViewById(R.id.order_tvstartPickDate);

        orderListView = findViewById(R.id.order_lstorder);
        showButton = findViewById(R.id.order_btnshow);

        //Cast All Order TextView
        billTimeView = findViewById(R.id.order_bill_time);
        teaTotalView = findViewById(R.id.order_tvtea);
        coffeeTotalView = findViewById(R.id.order_tvcoffee);
        startDateView = findViewById(R.id.order_tvstartDate);
        endDateView = findViewById(R.id.order_tvendDate);
        totalLayout = findViewById(R.id.order_totallayout);

        //FAB
        FloatingActionButton fab = findViewById(R.id.fab);


        //Visibility

        totalLayout.setVisibility(View.INVISIBLE);
        // Totals and the save button stay hidden until a load has filled them.
        fab.setVisibility(View.INVISIBLE);

        orders = new ArrayList<>();
        bill = new Bill();
        Date currentDate = new Date();

        //Current Time
        String currentTime = new SimpleDateFormat("hh : mm : ss a").format(currentDate);
        // Bill time is captured once, when the screen opens, in a form like "02 : 05 : 09 PM", and
        // a saved bill stores this text unchanged.
        billTimeView.setText(currentTime);
        //Calendar View Set

        Calendar calendar = Calendar.getInstance();
        // Moves the calendar to the first day of the current month, so the default range runs from
        // day 1 to today.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));


        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // dd-MM-yyyy is the display form; yyyy-MM-dd is the form passed to every query and
        // compared as text by the start date listener.
        DateFormat simpleFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat databaseFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = calendar.getTime();
        String startDisplayDate=simpleFormat.format(startDate);
        String startQueryDate=databaseFormat.format(startDate);

        startPickDateView.setText(startDisplayDate);
        // startDateView and endDateView hold the query form. All loads read their text, never the
        // picker views.
        startDateView.setText(startQueryDate);
        Date today = Calendar.getInstance().getTime();
        String endDisplayDate=simpleFormat.format(today);
        String endQueryDate=databaseFormat.format(today);

        endPickDateView.setText(endDisplayDate);
        endDateView.setText(endQueryDate);


       ArrayAdapter<String> customersArrayAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, customerNames);
        customerSpinner.setAdapter(customersArrayAdapter);

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids come from the tapped row's text views, so the adapter must show them as
                // plain integers; non-numeric text throws NumberFormatException here.
                selectedOrderId = Integer.parseInt(((TextView) view.findViewById(R.id.order_tvid)).getText().toString());
                selectedCustomerId = Integer.parseInt(((TextView) view.findViewById(R.id.order_tvcustomerid)).getText().toString());

                Intent orderDetailIntent = new Intent(Activity_OrderSummary.this, Activity_OrderDetail.class);
                orderDetailIntent.putExtra("OrderID", selectedOrderId);
                orderDetailIntent.putExtra("CustomerID", selectedCustomerId);
                startActivity(orderDetailIntent);
                // Finishing drops this screen from the stack, so the chosen range and list are not
                // kept.
                finish();
            }
        });

        startDateText=startDateView.getText().toString();
        endDateText=endDateView.getText().toString();

        try {
            // On a ParseException the field keeps its empty string.
            formattedStartDate= databaseFormat.format(databaseFormat.parse(startDateText));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            formattedEndDate= databaseFormat.format(databaseFormat.parse(endDateText));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Customer customer=new Customer();
                // Android also calls this for the spinner's initial selection after layout, so the
                // first entry's data can load without pressing Show.
                selectedCustomerItemId = id;
                customer.setName(customerSpinner.getSelectedItem().toString());
                // For All Customer nothing is loaded here. Only the totals area and button are
                // shown; the all-bill list comes from the Show button.
                if (!customerSpinner.getSelectedItem().toString().equalsIgnoreCase("All Customer")) {
                    String name = customerSpinner.getSelectedItem().toString();
                    customer=customerRepository.getCustomerByName(name);
                    customerId=customer.getId();
                    String totalTea=summaryRepository.sumTeaQuantity(customerId,startDateView.getText().toString(), endDateView.getText().toString());
                    String totalCoffee=summaryRepository.sumCoffeeQuantity(customerId,startDateView.getText().toString(), endDateView.getText().toString());
                    try {
                        // On a ParseException orders keeps its previous list, so the total and
                        // list below show that earlier content.
                        orders=orderRepository.getOrdersByCustomer(customerId,startDateView.getText().toString(),endDateView.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int tot = 0;
                    // The total is the sum of the loaded orders' amounts, shown through
                    // CurrencyFormatter. An empty list gives 0.
                    for (int i = 0; i < orders.size(); i++)
                        tot += orders.get(i).getOrderAmount();

                    totalAmount=tot;
                    totalAmountText = CurrencyFormatter.format(String.valueOf(tot));

                    orderTotalView.setText(totalAmountText);
                    orderListView.setAdapter(new OrderAdapter(Activity_OrderSummary.this,orders));

                    teaTotalView.setText(totalTea);
                    coffeeTotalView.setText(totalCoffee);
                }

                totalLayout.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Replaces the day 1 values set earlier, so both picker dialogs open on today.
        final Calendar c = Calendar.getInstance();
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);

        startPickDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 0 and 1 choose the listener in onCreateDialog. The Activity creates each
                // managed dialog once and reuses it, so later openings start from the date picked
                // last.
                showDialog(0);
            }
        });
        endPickDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        showButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Show reads the spinner and both query dates again on each press, so it applies a
                // range changed after the pickers hid the totals.
                if (customerSpinner.getSelectedItem().toString().equalsIgnoreCase("All Customer")) {

                    // Bills of every customer in the range, summed with the same loop as the
                    // customer branch. The result is only displayed; totalAmount and
                    // totalAmountText stay as they were.
                    orders =summaryRepository.getAllBills(startDateView.getText().toString(), endDateView.getText().toString());
                    String allTea=summaryRepository.sumAllTeaQuantity(startDateView.getText().toString(), endDateView.getText().toString());
                    String allCoffee=summaryRepository.sumAllCoffeeQuantity(startDateView.getText().toString(), endDateView.getText().toString());
                    int tot = 0;
                    for (int i = 0; i < orders.size(); i++)
                        tot += orders.get(i).getOrderAmount();
                    String allOrders = CurrencyFormatter.format(String.valueOf(tot));
                    orderTotalView.setText(allOrders);
                    orderListView.setAdapter(new OrderAdapter(Activity_OrderSummary.this,orders));
                    teaTotalView.setText(allTea);
                    coffeeTotalView.setText(allCoffee);
                }else{

                    // Same load as in the spinner listener, run again so a changed date range
                    // takes effect.
                    String name = customerSpinner.getSelectedItem().toString();
                    customer=customerRepository.getCustomerByName(name);
                    customerId=customer.getId();
                    String totalTea=summaryRepository.sumTeaQuantity(customerId,startDateView.getText().toString(), endDateView.getText().toString());
                    String totalCoffee=summaryRepository.sumCoffeeQuantity(customerId,startDateView.getText().toString(), endDateView.getText().toString());
                    try {
                        orders=orderRepository.getOrdersByCustomer(customerId,startDateView.getText().toString(),endDateView.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int tot = 0;
                    for (int i = 0; i < orders.size(); i++)
                        tot += orders.get(i).getOrderAmount();

                    totalAmount=tot;
                    totalAmountText = CurrencyFormatter.format(String.valueOf(tot));

                    orderTotalView.setText(totalAmountText);
                    orderListView.setAdapter(new OrderAdapter(Activity_OrderSummary.this,orders));

                    teaTotalView.setText(totalTea);
                    coffeeTotalView.setText(totalCoffee);
                }
                totalLayout.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a single customer. With All Customer, an OK dialog says so and
                // nothing is written.
                if (customerSpinner.getSelectedItem().toString().equalsIgnoreCase("All Customer")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Activity_OrderSummary.this).create();
                    alertDialog.setMessage("Bill not saved \nPlease first select Customer");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }else
                {
                    //Get Customer from selected name
                    String customerName = customerSpinner.getSelectedItem().toString();

                    customer = customerRepository.getCustomerByName(customerName);
                    customerId = customer.getId();
                    // An amount on this bill equal to the current total is taken to mean the bill
                    // was already saved. Example: saved 450 and loaded 450 shows the toast, while
                    // loaded 500 goes on to save.
                    bill = summaryRepository.getBill(customerId);
                    savedBillAmount = bill.getBillAmount();
                    if (totalAmount == 0) {
                        Toast.makeText(getApplicationContext(), "Please first add order", Toast.LENGTH_SHORT).show();

                    } else {
                        if (savedBillAmount == totalAmount) {
                            Toast.makeText(getApplicationContext(), "Bill already saved in Bill History", Toast.LENGTH_SHORT).show();
                        } else {
                            // Overwrites the fields of the fetched bill object. The from and to
                            // dates are the dd-MM-yyyy picker texts, not the query form.
                            bill.setBillFromDate(startPickDateView.getText().toString());
                            bill.setBillToDate(endPickDateView.getText().toString());
                            bill.setCustomerId(customerId);
                            bill.setBillTime(billTimeView.getText().toString());
                            bill.setBillAmount(totalAmount);
                            bill.setBillRemaining(totalAmount);

                            //Set Status
                            bill.setStatus(0);

                            // Saved with status 0 and the whole amount still remaining, since
                            // remaining was set equal to the amount.
                            summaryRepository.saveBill(bill);

                            Toast.makeText(getApplicationContext(), "Bill saved successfully in Bill History", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

    }
    /**
     * Start picker handler: writes both date forms, then moves a start date that falls after the
     * end date back to the end date.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int monthOfYear, int selectedDay) {
            DateFormat monthFormat=new SimpleDateFormat("MM");
            DateFormat dayFormat=new SimpleDateFormat("dd");
            Date monthDate= null;
            Date dayDate= null;
            // DatePicker months count from 0, so 8 becomes 9 here.
            monthOfYear = monthOfYear + 1;
            String monthString = null;
            String dayOfMonthString = null;
            try {
                // Parsing "9" with pattern MM and formatting it back gives "09". Two-digit fields
                // keep every yyyy-MM-dd text the same width, which the text comparison below
                // relies on: as text "9" sorts after "10", but "09" sorts before it.
                monthDate = monthFormat.parse(monthOfYear+"");
                dayDate=dayFormat.parse(selectedDay+"");
                monthString=monthFormat.format(monthDate);
                dayOfMonthString=dayFormat.format(dayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            startPickDateView.setText(dayOfMonthString + "-" + monthString + "-" + selectedYear);
            startDateView.setText(selectedYear  + "-" + monthString + "-" + dayOfMonthString);
            // yyyy-MM-dd texts sort by date; a start after the end date is moved to the end date
            if (endDateView.getText().toString().compareTo(startDateView.getText().toString()) < 0) {
                // Example: end yyyy-03-10 with a picked start of yyyy-03-15 makes both start texts
                // copies of the end texts.
                startPickDateView.setText(endPickDateView.getText().toString());

                startDateView.setText(endDateView.getText().toString());

            }
            // The total shown and saved belongs to the old range until Show is pressed again
            totalLayout.setVisibility(View.INVISIBLE);
            findViewById(R.id.fab).setVisibility(View.INVISIBLE);
            }
    };
    /**
     * End picker handler: pads the month and day the same way as the start handler, but does not
     * compare the new end with the start date.
     */
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,int monthOfYear, int selectedDay) {
            DateFormat monthFormat=new SimpleDateFormat("MM");
            DateFormat dayFormat=new SimpleDateFormat("dd");
            Date monthDate= null;
            Date dayDate= null;
            monthOfYear = monthOfYear + 1;
            String monthString = null;
            String dayOfMonthString = null;
            try {
                monthDate = monthFormat.parse(monthOfYear+"");
                dayDate=dayFormat.parse(selectedDay+"");
                monthString=monthFormat.format(monthDate);
                dayOfMonthString=dayFormat.format(dayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endPickDateView.setText(dayOfMonthString + "-" + monthString + "-" + selectedYear);
            endDateView.setText(selectedYear + "-" + monthString + "-" + dayOfMonthString);
            // The total shown and saved belongs to the old range until Show is pressed again
            totalLayout.setVisibility(View.INVISIBLE);
            findViewById(R.id.fab).setVisibility(View.INVISIBLE);

        }
    };

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Ids match the showDialog calls. Both pickers open on year, month and dayOfMonth, which
        // hold today once onCreate ends; any other id gives no dialog.
        if (id == 0)
            return new DatePickerDialog(this, startDateListener, year, month, dayOfMonth);
        if (id == 1)
            return new DatePickerDialog(this, endDateListener, year, month, dayOfMonth);
        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // action_settings is consumed with no action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
