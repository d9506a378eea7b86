/*
 * Shows all customers from CustomerRepository in a list and opens the add-customer screen to edit
 * one or to add one. A tapped row passes its customer id, read from the row's id text, as the
 * "CustomerID" extra; the add menu item opens the same screen. onResume reloads the list and the
 * names array, so changes made on that screen appear on return.
 */
package com.zenberel.Design;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import java.util.ArrayList;

import app.adapter.CustomerAdapter;
import model.Customer;
import app.store.CustomerRepository;

public class Activity_CustomerList extends AppCompatActivity {

    Activity activity;
    ListView listView;
    TextView phoneView;

    private ArrayAdapter<String> nameAdapter;
    int selectedId = 0;

    ArrayList<Customer> customers;
    CustomerRepository customerDatabase;



    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,Activity_Dashboard.class);
        // Back starts the dashboard as the root of a new task, clearing this task's other
        // activities, and finishes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerlist);

        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Customer List");
        toolbar.setTitleTextColor(Color.WHITE);


        listView = findViewById(R.id.customerlist_lst);
        activity = this;
        customers = new ArrayList<>();

        customerDatabase = new CustomerRepository(this);

        // This load is repeated in onResume, which also runs right after onCreate.
        customers = customerDatabase.getCustomers();

        listView.setAdapter(new CustomerAdapter(this,customers));

        String[] customerNames = customerDatabase.getCustomerNames();
        nameAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, customerNames);

        phoneView = findViewById(R.id.customerlist_tvphone);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The id comes from the row's customerlist_tvid text rather than the list
                // position, so that text must hold a plain integer.
                selectedId = Integer.parseInt(((TextView)view.findViewById(R.id.customerlist_tvid)).getText().toString());

                Intent intent = new Intent(Activity_CustomerList.this, Activity_AddNewCustomer.class);
                intent.putExtra("CustomerID", selectedId);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_add; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_add, menu);

        return true;
    }

    /**
     * Static, so one value is shared by all instances; it is set to the current row count plus one
     * when the add item is chosen, so 5 rows give 6.
     */
    public static int newCustomerId;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            Intent intent = new Intent(this, Activity_AddNewCustomer.class);
            startActivity(intent);
            newCustomerId = listView.getCount()+1;
            intent.putExtra("CustomerID", newCustomerId);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // Runs a fresh query and builds a fresh adapter each time the screen returns to the
        // foreground.
        customers = customerDatabase.getCustomers();
        listView.setAdapter(new CustomerAdapter(this,customers));

        String[] customerNames = customerDatabase.getCustomerNames();
        nameAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, customerNames);

        super.onResume();
    }
}
