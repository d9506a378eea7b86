/*
 * Shows one bill's dates, total, paid and remaining amounts, loaded from BillDatabase by the id in
 * the launching intent, and lets the user record a partial or full payment. The paid button opens
 * either a notice, when the remaining amount on screen is zero, or an input dialog whose OK
 * handler checks the entered amount against the remaining amount on screen. A valid payment
 * updates the two text views first, then copies them into the shared bill field and saves it
 * through OrderDatabase under the same id. The text views hold the running state between payments,
 * so later calculations read them rather than the stored bill.
 */
package com.zenberel.Design;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import model.Bill;
import app.store.BillDatabase;
import app.store.OrderDatabase;

public class Activity_BillPayment extends AppCompatActivity {

    /**
     * Bill id taken from the "BillID" intent extra; it is also the key passed to the payment
     * update.
     */
    int billId;
    TextView  fromDateView , toDateView , remainingView , paidView , billIdView , totalView;
    Button paidButton;

    BillDatabase database;
    Bill bill;
    /**
     * Separate store used only to write payment changes; reads come from the BillDatabase field.
     */
    OrderDatabase billUpdater;

    /**
     * Back opens the bill history screen and finishes this one, so this screen is not left on the
     * back stack below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,Activity_BillHistory.class);

        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billpayment);

        Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(toolbar);
        setTitle("Bill Payment");
        toolbar.setTitleTextColor(Color.WHITE);

        fromDateView = findViewById(R.id.tv_bill_from_date);
        toDateView = findViewById(R.id.tv_bill_to_date);
        remainingView = findViewById(R.id.tv_bill_remaining);
        paidView =findViewById(R.id.tv_bill_paid);
        billIdView =findViewById(R.id.tv_bill_id);
        totalView = findViewById(R.id.tv_bill_total);
        paidButton = findViewById(R.id.btn_paid);

        database = new BillDatabase(this);
        bill = new Bill();
        billUpdater = new OrderDatabase(this);


        // Defaults to 0 when the launching intent carries no BillID extra.
        billId = getIntent().getIntExtra("BillID", 0);

        // Replaces the empty Bill created above; the view setup below expects a non-null result.
        bill = database.getBillById(billId);

        fromDateView.setText(bill.getBillFromDate());
        toDateView.setText(bill.getBillToDate());
        // Numbers are appended to "" so setText receives a String; a bare int would be read as a
        // string resource id.
        remainingView.setText(bill.getBillRemaining() + "");
        paidView.setText(bill.getBillPaid() + "");
        billIdView.setText(bill.getBillId() + "");
        totalView.setText(bill.getBillAmount() + "");


        paidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(Activity_BillPayment.this);
                // Inflated with no parent because the dialog hosts the view through setView.
                View promptsView = li.inflate(R.layout.prompt_paid, null);


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_BillPayment.this);

                alertDialogBuilder.setView(promptsView);

                final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInputPaid);

                AlertDialog alertDialog = null;
                // Reads the remaining amount from the view, not from the bill, so payments made
                // earlier on this screen count; zero shows a plain notice with one OK button
                // instead of the input prompt.
                if(Integer.parseInt(remainingView.getText().toString()) == 0){
                    alertDialog = new AlertDialog.Builder(Activity_BillPayment.this).create();
                    alertDialog.setMessage("Bill Already Paid");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                else {
                    // Not cancelable, so the prompt closes only through its buttons; the positive
                    // button is labelled Cancel and only cancels, while the negative button
                    // labelled OK runs the payment.
                    alertDialogBuilder.setCancelable(false)
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })

                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Blank input, or exactly "0" after trimming, skips the
                                    // payment and goes to the reset branch below.
                                    if (!userInput.getText().toString().trim().isEmpty() && !userInput.getText().toString().trim().equalsIgnoreCase("0")) {

                                        // An amount above the remaining balance is refused;
                                        // parsing as long lets input too large for an int reach
                                        // this comparison. For example, with 500 remaining, an
                                        // input of 600 shows the toast and nothing changes.
                                        if(Long.parseLong(userInput.getText().toString()) > Integer.parseInt(remainingView.getText().toString()) ){
                                            Toast.makeText(getApplicationContext(), "Please enter valid amount", Toast.LENGTH_LONG).show();
                                        }
                                        else {

                                            if (Long.parseLong(userInput.getText().toString()) > Integer.parseInt(remainingView.getText().toString())) {
                                                if (userInput.getText().toString().length() > remainingView.getText().toString().length()) {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(Activity_BillPayment.this).create();
                                                    alertDialog.setMessage("Please Enter Valid Price");
                                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                    alertDialog.show();
                                                }

                                            } else {
                                                // Example: paid 100, remaining 500, input 150 gives
                                                // remaining 350 and paid 250.
                                                int paidAmount = Integer.parseInt(userInput.getText() + "");
                                                int tempPaid = Integer.parseInt(paidView.getText().toString());
                                                int tempRemaining = Integer.parseInt(remainingView.getText() + "") - Integer.parseInt(userInput.getText() + "");

                                                remainingView.setText(tempRemaining + "");

                                                // The expression is evaluated left to right, so the
                                                // two ints are added before the string is appended.
                                                paidView.setText(tempPaid + paidAmount + "");

                                                // The bill is updated from the new view values so
                                                // the save and any later reset use the same numbers.
                                                bill.setBillRemaining(tempRemaining);
                                                bill.setBillPaid(Integer.parseInt(paidView.getText().toString()));


                                                // Persists the new paid and remaining values for
                                                // billId through OrderDatabase.
                                                billUpdater.updateBillPayment(bill, billId);
                                                Toast.makeText(getApplicationContext(), "Bill Saved Successfully", Toast.LENGTH_LONG).show();

                                            }

                                        }
                                    } else {

                                        // For blank or zero input the views are reset to the
                                        // bill's current values, those same values are written
                                        // back, and the user is asked to enter an amount.
                                        paidView.setText(bill.getBillPaid() + "");
                                        remainingView.setText(bill.getBillRemaining() + "");
                                        bill.setBillRemaining(Integer.parseInt(remainingView.getText().toString()));
                                        bill.setBillPaid(Integer.parseInt(paidView.getText().toString()));


                                        billUpdater.updateBillPayment(bill, billId);
                                        Toast.makeText(getApplicationContext(), "Please enter paid amount", Toast.LENGTH_LONG).show();

                                    }


                                }
                            });



                    // Only this branch builds from the inflated prompt; both branches leave
                    // alertDialog set before it is shown below.
                    alertDialog = alertDialogBuilder.create();
                }

                alertDialog.show();

            }
        });

    }
}
