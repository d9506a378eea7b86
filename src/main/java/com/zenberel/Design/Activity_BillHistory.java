/*
 * Lists every bill returned by OrderDatabase.getBills through BillHistoryAdapter, and opens
 * Activity_BillPayment for the bill shown in a tapped row. An empty result shows a toast and sends
 * the user to Activity_Dashboard, which is also where the back key goes.
 */
package com.zenberel.Design;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adapter.BillHistoryAdapter;
import model.Bill;
import app.store.OrderDatabase;

import com.zenberel.R;

import java.util.ArrayList;

public class Activity_BillHistory extends AppCompatActivity {

    OrderDatabase dbHelper;
    ArrayList<Bill> bills;
    ListView billList;

    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(this, Activity_Dashboard.class);
        startActivity(mainIntent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billhistory);

        Toolbar myToolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(myToolbar);
        setTitle("Bill History");
        myToolbar.setTitleTextColor(Color.WHITE);

        dbHelper = new OrderDatabase(this);
        bills = new ArrayList<>();
        billList = findViewById(R.id.list_bill);

        // The empty list created above is replaced here by the result of getBills.
        bills = dbHelper.getBills();

        // finish only marks the activity to close and onCreate keeps running, so the adapter and
        // the click listener below are still set on the empty list.
        if (bills.size() == 0) {
            Toast.makeText(getApplicationContext(),"There is no record in Bill History",Toast.LENGTH_LONG).show();
            Intent mainIntent = new Intent(this, Activity_Dashboard.class);
            startActivity(mainIntent);
            finish();
        }

        BillHistoryAdapter adapter = new BillHistoryAdapter(this,bills);
        billList.setAdapter(adapter);

        billList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bill id is parsed from the row's bill_tvid text rather than taken from
                // position, so that view must hold an integer; for example, text "12" is passed on
                // as the BillID extra 12.
                int billId = Integer.parseInt(((TextView) view.findViewById(R.id.bill_tvid)).getText().toString());
                Intent mainIntent = new Intent(Activity_BillHistory.this, Activity_BillPayment.class);
                mainIntent.putExtra("BillID",billId);
                startActivity(mainIntent);
                finish();
            }
        });
    }
}
