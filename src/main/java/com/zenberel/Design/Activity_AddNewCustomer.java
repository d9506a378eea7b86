/*
 * Lets the user create a customer or, when started with a nonzero CustomerID int extra, view,
 * update or delete that customer. onCreate reads the id and loads the record through
 * CustomerRepository to prefill the name, phone and address fields. It then installs an insert or
 * an update save listener depending on whether the id is 0, and only edit mode shows the delete
 * button. Each save handler validates name and phone, writes through the repository, then opens
 * Activity_CustomerList and finishes this screen. The back key goes to Activity_Dashboard instead.
 */
package com.zenberel.Design;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import model.Customer;
import app.store.CustomerRepository;

public class Activity_AddNewCustomer extends AppCompatActivity {

    /**
     * Inputs for name, phone and address; on save their current text is copied into a freshly
     * created Customer.
     */
    EditText nameField,phoneField,addressField;
    Button saveButton,deleteButton;

    String customerIdText,savedName;

    /**
     * Zero selects add mode; any other value is the customer to edit, read from the CustomerID
     * extra.
     */
    int customerId;
    Boolean isValid = true;
    Activity_AddNewCustomer activity;
    /**
     * Holds the record loaded for display; each save handler replaces it with a new Customer built
     * from the fields.
     */
    Customer customer;
    CustomerRepository dbHelper;

    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(this, Activity_Dashboard.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so the
        // dashboard starts as the only screen and pressing back there does not return here.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewcustomer);

        Toolbar myToolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(myToolbar);
        setTitle("Add New Customer");
        myToolbar.setTitleTextColor(Color.WHITE);
        dbHelper = new CustomerRepository(this);
        activity = this;

        // A missing extra yields the default 0, which selects add mode below.
        customerId = getIntent().getIntExtra("CustomerID", 0);
        customerIdText = getIntent().getStringExtra("CustomerID");
        // Loaded even when the id is 0, and its values go into the fields at once, so add mode
        // first shows whatever the repository returns for id 0.
        customer = dbHelper.getCustomerById(customerId);

        saveButton = findViewById(R.id.addcustomer_btnsave);
        deleteButton = findViewById(R.id.addcustomer_btndelete);

        nameField = findViewById(R.id.addcustomer_edname);
        phoneField = findViewById(R.id.addcustomer_edphone);
        addressField = findViewById(R.id.addcustomer_edaddress);

        nameField.setText(customer.getName());
        phoneField.setText(customer.getPhone());
        addressField.setText(customer.getAddress());

        // The mode is chosen once here, and each branch installs its own save listener, so the
        // button's behaviour stays fixed for the life of the activity.
        if (customerId == 0) {

            //Add new customer
            saveButton.setText("Save");

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean hasError = false;
                    // Errors are collected before returning, so an empty name and a bad phone both
                    // show their messages from a single tap.
                    if (nameField.getText().toString().length() <= 0) {
                        nameField.setError("Please Enter Name"); hasError = true;
                    }
                    // The phone must be exactly 10 characters long: "12345" has length 5 and sets
                    // the error, and 11 characters fail the same way.
                    if (phoneField.getText().toString().length() < 10 || phoneField.getText().toString().length() > 10) {
                        phoneField.setError("Please Enter Valid Number"); hasError = true;
                    }
                    // Either error stops the handler here, before any database call.
                    if (hasError) return;

                    isValid = true;
                    customer = new Customer();

                    // The repository answers with a string; any value other than "0" is treated as
                    // an existing customer with this name, and the dialog path is taken without
                    // inserting.
                    if(!dbHelper.getCustomerIdByName(nameField.getText().toString()).equalsIgnoreCase("0")) {

                        AlertDialog diaBox = new AlertDialog.Builder(Activity_AddNewCustomer.this).create();
                        diaBox.setMessage("Customer already available");
                        diaBox.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing OK closes the dialog, opens the customer list
                                        // and finishes this screen.
                                        dialog.dismiss();
                                        Intent mainIntent = new Intent(Activity_AddNewCustomer.this, Activity_CustomerList.class);
                                        startActivity(mainIntent);
                                        Activity_AddNewCustomer.this.finish();
                                    }
                                });
                        diaBox.show();
                    }else {
                        customer.setName(nameField.getText().toString());
                        customer.setAddress(addressField.getText().toString());
                        customer.setPhone(phoneField.getText().toString());

                        if (isValid) {
                            // Only name, address and phone are set on the new Customer before it
                            // is inserted.
                            dbHelper.insertCustomer(customer);
                            Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter Valid Data", Toast.LENGTH_SHORT).show();
                        }

                        savedName = nameField.getText().toString();
                        Intent mainIntent = new Intent(Activity_AddNewCustomer.this, Activity_CustomerList.class);
                        startActivity(mainIntent);
                        Activity_AddNewCustomer.this.finish();
                    }
                }
            });

        }else{
            saveButton.setText("Update");
            deleteButton.setVisibility(View.VISIBLE);
            // Edit mode loads the same record a second time and refills the fields from it.
            customer = dbHelper.getCustomerById(customerId);
            nameField.setText(customer.getName());
            phoneField.setText(customer.getPhone());
            addressField.setText(customer.getAddress());

            setTitle("Customer Detail");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean hasError = false;
                    if (nameField.getText().toString().length() <= 0) {
                        nameField.setError("Please Enter Name"); hasError = true;
                    } else nameField.setError(null);
                    if (phoneField.getText().toString().length() < 10 || phoneField.getText().toString().length() > 10) {
                        phoneField.setError("Please Enter Valid Number"); hasError = true;
                    } else phoneField.setError(null);
                    if (hasError) return;

                    isValid = true;
                    customer = new Customer();

                    customer.setName(nameField.getText().toString());
                    customer.setAddress(addressField.getText().toString());
                    customer.setPhone(phoneField.getText().toString());

                    if(isValid) {
                        // The id from the intent is written onto the new Customer and is also
                        // passed separately to updateCustomer.
                        customer.setId(customerId);
                        dbHelper.updateCustomer(customer,customerId);
                        Toast.makeText(getApplicationContext(),"Updated", Toast.LENGTH_SHORT).show();

                        Intent mainIntent = new Intent(Activity_AddNewCustomer.this, Activity_CustomerList.class);
                        startActivity(mainIntent);
                        Activity_AddNewCustomer.this.finish();
                    }else {
                        Toast.makeText(getApplicationContext(),"Please Enter Valid Data", Toast.LENGTH_SHORT).show();
                    }
                    Activity_AddNewCustomer.this.finish();
                }});

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs a Yes in this confirmation; the No button has a null
                    // listener, so choosing it only closes the dialog.
                    new androidx.appcompat.app.AlertDialog.Builder(Activity_AddNewCustomer.this).setTitle("Delete Order").setMessage("Are you sure you want to delete all transactions of this customer ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    customer.setId(customerId);
                                    // Deletes by the id from the intent, then shows a success
                                    // dialog whose OK button is the only step that leaves for the
                                    // customer list.
                                    dbHelper.deleteCustomer(customerId);
                                    final AlertDialog diaBox = new AlertDialog.Builder(Activity_AddNewCustomer.this).create();
                                    diaBox.setMessage("Record Deleted Successfully");

                                    diaBox.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            diaBox.dismiss();
                                            Intent mainIntent = new Intent(Activity_AddNewCustomer.this, Activity_CustomerList.class);
                                            startActivity(mainIntent);
                                            Activity_AddNewCustomer.this.finish();
                                        }
                                    });
                                    diaBox.show();

                                }}).setNegativeButton("No", null).show();
                }});
        }

    }
}
