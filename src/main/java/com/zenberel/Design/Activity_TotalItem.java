/*
 * Lets the user pick a start and end date and, when the button is pressed, lists the bills in that
 * range from BillDatabase through OrderListAdapter. Each date is kept twice: the pick views show
 * dd-MM-yyyy, and the start and end date views hold yyyy-MM-dd, the form passed to the database
 * query. The date views open legacy dialogs by id 0 or 1, which onCreateDialog turns into pickers
 * whose listeners rewrite both forms. Tapping a row opens the order detail screen, and back
 * returns to the dashboard; selectedOrderId and orderTotalView are static, so other classes can
 * reach them.
 */
package com.zenberel.Design;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.adapter.OrderListAdapter;

import app.store.BillDatabase;

import model.Bill;

public class Activity_TotalItem extends AppCompatActivity {

    Button showTotalButton;

    ArrayList<Bill> orderList;
    /**
     * Holds the id of the last tapped row; being static, it keeps that value beyond this Activity
     * instance.
     */
    public static int selectedOrderId;
    BillDatabase orderRepository;

    ListView orderListView;

    TextView startPickDateView, endPickDateView, startDateView, endDateView, billTimeView;
    /**
     * Starting date for both picker dialogs; month is zero-based as Calendar returns it.
     */
    private int year, month, dayOfMonth;
    /**
     * Static reference to the total view, assigned in onCreate, so other code can write to it.
     */
    public static TextView orderTotalView;

    @Override
    public void onBackPressed() {
        // Starts the dashboard and finishes this screen rather than popping back to whatever was
        // below it.
        Intent intent = new Intent(Activity_TotalItem.this, Activity_Dashboard.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totalitem);

        //Enabling Toolbar
        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Tea Diary");
        toolbar.setTitleTextColor(Color.WHITE);

        orderList = new ArrayList<>();
        orderRepository = new BillDatabase(this);

        showTotalButton = findViewById(R.id.btn_showtotal);
        orderListView = findViewById(R.id.order_lsttotal);
        endPickDateView = findViewById(R.id.total_tvendPickDate);
        startPickDateView = findViewById(R.id.total_tvstartPickDate);
        billTimeView = findViewById(R.id.total_bill_time);
        startDateView = findViewById(R.id.total_tvstartDate);
        endDateView = findViewById(R.id.total_tvendDate);
        orderTotalView = findViewById(R.id.order_tvtotal);

        Date currentTime = new Date();

        //for get current time in hh:mm :ss a format
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm :ss a");
        String time = formatter.format(currentTime);
        billTimeView.setText(time);

        //for get default start date of current month and end date as current date
        Calendar calendar = Calendar.getInstance();
        // The minimum DAY_OF_MONTH is 1 for the Gregorian calendar, so on the 17th the calendar
        // moves to the 1st of the same month.
        int value = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DATE, value);
        // These month-start values are replaced with today's date further down, before any dialog
        // can open.
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // The yyyy-MM-dd form is zero-padded, so comparing two such strings as text gives date
        // order; the start listener's range check depends on this.
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat queryFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date monthStart = calendar.getTime();

        String resultStartPickDate = displayFormat.format(monthStart);
        String resultStartDate = queryFormat.format(monthStart);
        startPickDateView.setText(resultStartPickDate);
        startDateView.setText(resultStartDate);

        Date today = Calendar.getInstance().getTime();

        String resultEndPickDate = displayFormat.format(today);
        String resultEndDate = queryFormat.format(today);
        endPickDateView.setText(resultEndPickDate);
        endDateView.setText(resultEndDate);

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView idTextView = view.findViewById(R.id.order_tvid);
                // Reads the id from the row's own text view; text that is not an integer throws
                // NumberFormatException here.
                selectedOrderId = Integer.parseInt(idTextView.getText().toString());

                Intent intent = new Intent(Activity_TotalItem.this, Activity_OrderDetail.class);
                intent.putExtra("OrderID", selectedOrderId);
                // The customer id comes from the Bill object the adapter holds at the tapped
                // position.
                intent.putExtra("CustomerID", ((Bill) adapterView.getItemAtPosition(position)).getCustomerId());
                startActivity(intent);
                // Finishing means back from the detail screen does not return to this list.
                finish();
            }
        });
        //for get default date
        Calendar todayCalendar = Calendar.getInstance();
        // Both pickers therefore open at today's date.
        dayOfMonth = todayCalendar.get(Calendar.DAY_OF_MONTH);
        month = todayCalendar.get(Calendar.MONTH);
        year = todayCalendar.get(Calendar.YEAR);

        startPickDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On button click show datepicker dialog

                showDialog(0);

            }
        });
        endPickDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On button click show datepicker dialog

                showDialog(1);

            }
        });

        showTotalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries with the yyyy-MM-dd strings and replaces the list with a fresh adapter
                // on each press.
                orderList = orderRepository.getOrdersByDateRange(startDateView.getText().toString(), endDateView.getText().toString());
                orderListView.setAdapter(new OrderListAdapter(Activity_TotalItem.this, orderList));
            }
        });

    }

    // Datepicker Dialog from mobile screen
    @SuppressLint("NewApi")
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {

        // Id 0 creates the start picker and id 1 the end picker; both start from the year, month
        // and day fields.
        switch (id) {

            case 0:
                // open datepicker dialog.

                // set date picker for current date

                // add pickerListener listener to datepicker

                return new DatePickerDialog(this, startPickDateListener, this.year, this.month, this.dayOfMonth);

            case 1:
                // open datepicker dialog.

                //  set date picker for current date

                // add pickerListener listener to datepicker

                return new DatePickerDialog(this, endPickDateListener, this.year, this.month, this.dayOfMonth);
        }
        // Any other id yields no dialog.
        return null;
    }


// show start Date in start textview

    private DatePickerDialog.OnDateSetListener startPickDateListener = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // update the  textview text

            int monthNumber = month + 1;
            String sMonth = null;
            String sDay = null;
            // Parsing and then formatting with "MM" and "dd" zero-pads the numbers: month 3
            // becomes "03" and day 5 becomes "05".
            DateFormat monthFormat = new SimpleDateFormat("MM");
            DateFormat dayFormat = new SimpleDateFormat("dd");

            String strMonth = String.valueOf(monthNumber);
            String strDay = String.valueOf(day);

            Date date = null;
            try {
                date = monthFormat.parse(strMonth);
                Date dt = dayFormat.parse(strDay);
                sMonth = monthFormat.format(date);
                sDay = dayFormat.format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Writes the display form to the pick view and the query form to the start date view.
            startPickDateView.setText(sDay + "-" + sMonth + "-" + year);
            startDateView.setText(year + "-" + sMonth + "-" + sDay);

            String endDate = endDateView.getText().toString();
            String startDate = startDateView.getText().toString();
            // When the new start lies after the end, for example start on the 15th and end on the
            // 10th of the same month, both start views are set to copies of the end values.
            if (endDate.compareTo(startDate) < 0) {
                startPickDateView.setText(endPickDateView.getText().toString());
                startDateView.setText(endDateView.getText().toString());
            }
        }
    };

// show end Date in end textview

    private DatePickerDialog.OnDateSetListener endPickDateListener = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // update the  textview text

            int monthNumber = month + 1;
            // Mirrors the start listener's zero-padding for the end date.
            String sMonth = null;
            String sDay = null;
            DateFormat monthFormat = new SimpleDateFormat("MM");
            DateFormat dayFormat = new SimpleDateFormat("dd");

            String strMonth = String.valueOf(monthNumber);
            String strDay = String.valueOf(day);

            Date date = null;
            try {
                date = monthFormat.parse(strMonth);
                Date dt = dayFormat.parse(strDay);
                sMonth = monthFormat.format(date);
                sDay = dayFormat.format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Unlike the start listener, no comparison follows here, so an end date earlier than
            // the start is kept as chosen.
            endPickDateView.setText(sDay + "-" + sMonth + "-" + year);
            endDateView.setText(year + "-" + sMonth + "-" + sDay);
        }
    };
}
