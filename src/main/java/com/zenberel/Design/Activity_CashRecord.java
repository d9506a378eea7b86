/*
 * Lets the user pick a start and end date and lists the bills between them, together with the sum
 * of their received amounts. Each date is kept twice: a dd-MM-yyyy text shown to the user and a
 * yyyy-MM-dd text in a separate view that is the query value for BillDatabase.getBillsBetween. The
 * range starts as the first day of the current month through today. Tapping either date text opens
 * a date picker through showDialog, and the picker's listener rewrites both texts. The show button
 * reads the query texts, loads the bills, totals them and hands the list to CashRecordAdapter.
 */
package com.zenberel.Design;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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

import app.adapter.CashRecordAdapter;
import model.Bill;
import app.store.BillDatabase;
import util.CurrencyFormatter;

public class Activity_CashRecord extends AppCompatActivity {

    TextView endPickView , startPickView , endDateView , startDateView , totalView;
    LinearLayout totalLayout;

    BillDatabase database;
    ArrayList<Bill> bills;

    Button showButton;
    ListView listView;

    /**
     * Date a picker dialog opens at; onCreate sets it to today before any dialog is made.
     */
    private int year;
    private int month;
    private int day;


    /**
     * Listener for the start picker; it writes both start texts and then clamps against the end
     * date.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new  DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            DateFormat mFormatter = new SimpleDateFormat("MM");
            DateFormat dFormatter = new SimpleDateFormat("dd");
            Date mDate = null;
            Date dDate = null;
            String monthString = null;
            String dayString = null;

            // DatePicker months run from 0 to 11, so one is added to get the calendar month.
            month++;
            try {
                // Parsing and re-formatting through the "MM" and "dd" patterns zero-pads the
                // numbers, so month 3 and day 7 become "03" and "07", which keeps the query text
                // in sortable form.
                mDate = mFormatter.parse(String.valueOf(month));
                dDate = dFormatter.parse(String.valueOf(day));
                monthString = mFormatter.format(mDate);
                dayString = dFormatter.format(dDate);


            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The display text is day-month-year; the query text below is year-month-day and is
            // the one compared and sent to the database.
            startPickView.setText(dayString + "-" + monthString + "-" + year);
            startDateView.setText(year + "-" + monthString + "-" + dayString);

            // yyyy-MM-dd strings sort by date; the start date may not pass the end date
            if (endDateView.getText().toString().compareTo(startDateView.getText().toString()) < 0)
            {
                startPickView.setText(endPickView.getText().toString());
                startDateView.setText(endDateView.getText().toString());
            }
        }
    };

    /**
     * Listener for the end picker; it pads and writes both end texts the same way as the start
     * listener.
     */
    private DatePickerDialog.OnDateSetListener endDateListener = new  DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            DateFormat mFormatter = new SimpleDateFormat("MM");
            DateFormat dFormatter = new SimpleDateFormat("dd");
            Date mDate = null;
            Date dDate = null;
            String monthString = null;
            String dayString = null;
            month++;
            try {
                mDate = mFormatter.parse(String.valueOf(month));
                dDate = dFormatter.parse(String.valueOf(day));
                monthString = mFormatter.format(mDate);
                dayString = dFormatter.format(dDate);


            } catch (ParseException e) {
                e.printStackTrace();
            }
            endPickView.setText(dayString + "-" + monthString + "-" + year);
            endDateView.setText(year + "-" + monthString + "-" + dayString);
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,Activity_Dashboard.class);

        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashrecord);

        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Cash Record");
        toolbar.setTitleTextColor(Color.WHITE);

        bills = new ArrayList<>();
        database = new BillDatabase(this);

        showButton = findViewById(R.id.btn_showcash);
        listView = findViewById(R.id.order_lstcash);

        endPickView = findViewById(R.id.cash_tvendPickDate);
        startPickView = findViewById(R.id.cash_tvstartPickDate);

        startDateView = findViewById(R.id.cash_tvstartDate);
        endDateView = findViewById(R.id.cash_tvendDate);

        totalView = findViewById(R.id.order_tvtotalcash);

        totalLayout = findViewById(R.id.cash_totallayout);


        // Moves the calendar to day 1 of the current month, the default start date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // Display and query formats; both texts of a date are always written together.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat queryFormatter = new SimpleDateFormat("yyyy-MM-dd");

        Date date = calendar.getTime();
        String firstDateOfMonth  = formatter.format(date);
        String queryFirstDateOfMonth  = queryFormatter.format(date);
        startPickView.setText(firstDateOfMonth);
        startDateView.setText(queryFirstDateOfMonth);


        // End date defaults to today.
        Date now = Calendar.getInstance().getTime();
        String currentDate  = formatter.format(now);
        String queryCurrentDate  = queryFormatter.format(now);

        endPickView.setText(currentDate);
        endDateView.setText(queryCurrentDate);

        // The picker dialogs open on today's date, read from this fresh calendar.
        final Calendar c = Calendar.getInstance();
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);

        startPickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Ids 0 and 1 choose the start and end picker in onCreateDialog; the deprecated
                // showDialog builds each dialog once per id and reuses it on later taps.
                showDialog(0);

            }

        });

        endPickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showDialog(1);

            }

        });

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total row becomes visible only after the first search.
                totalLayout.setVisibility(View.VISIBLE);

                // Queries with the yyyy-MM-dd texts; the result replaces the list held in the
                // field.
                bills = database.getBillsBetween(startDateView.getText().toString() , endDateView.getText().toString());

                int totalPrice = 0;

                // Sums received amounts in an int, so 150 and 250 give 400, which
                // CurrencyFormatter turns into text; an empty result gives 0.
                for(int i = 0 ; i < bills.size() ; i++)
                {
                    totalPrice = totalPrice + bills.get(i).getReceivedAmount();
                }

                String cost = CurrencyFormatter.format(String.valueOf(totalPrice));

                totalView.setText(cost);

                // A new adapter on each search, so the list shows only the latest range.
                listView.setAdapter(new CashRecordAdapter(Activity_CashRecord.this,bills));
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 0 or 1 returns null.
        switch (id) {
            case 0:
                return new DatePickerDialog(this, startDateListener, year, month,
                        day);

            case 1:

                return new DatePickerDialog(this, endDateListener, year, month,
                        day);

        }
        return null;
    }
}
