/*
 * Adds a product with a name and an integer price or, when started with a nonzero ItemID int
 * extra, updates or deletes that product. onCreate loads the record through ItemDatabase to
 * prefill both fields and clears the price field whenever it gains focus. It then installs an
 * insert or an update save listener depending on the id. Both paths validate name and price before
 * writing, then open Activity_ItemList and finish. The delete button appears only in edit mode and
 * refuses ids 1, 2 and 3, while the back key opens Activity_Dashboard.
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

import model.Item;
import app.store.ItemDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Activity_AddNewItem extends AppCompatActivity  {

    EditText productNameField,priceField;
    Button saveButton,deleteButton;

    /**
     * Zero, which is also the result when the ItemID extra is missing, means add mode; any other
     * value is the item to edit.
     */
    int itemId;
    String itemIdText;
    Boolean isValid = true;

    Item item;
    ItemDatabase dbHelper;

    @Override
    public void onBackPressed() {

        Intent mainIntent = new Intent(this, Activity_Dashboard.class);
        startActivity(mainIntent);
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewitem);

        Toolbar myToolbar = findViewById(R.id.tool_bar_navigation);
        setSupportActionBar(myToolbar);
        setTitle("Add New Item");
        myToolbar.setTitleTextColor(Color.WHITE);

        saveButton = findViewById(R.id.add_btnsave);
        deleteButton = findViewById(R.id.add_btndelete);
        dbHelper = new ItemDatabase(this);

        itemId = getIntent().getIntExtra("ItemID", 0);
        itemIdText = getIntent().getStringExtra("ItemID");

        // Today's date in yyyy-MM-dd form is computed once here and captured by the update
        // listener, so an update stamps the day the screen was opened rather than the day of the
        // save.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateobj = Calendar.getInstance().getTime();
        final String currentDate = dateFormat.format(dateobj);
        item = dbHelper.getItemById(itemId);

        productNameField = findViewById(R.id.add_edproductname);
        priceField = findViewById(R.id.add_edproductprice);

        productNameField.setText(item.getItemName());
        // Concatenating with an empty string turns the int price into text for the field.
        priceField.setText(item.getItemPrice()+"");

        priceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus empties the field, so a loaded price such as 50 disappears as soon
                // as the user taps it and has to be typed again.
                if(hasFocus){
                    priceField.setText("");
                }
            }
        });
        if (itemId == 0) {

            saveButton.setText("Save");

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean hasError = false;
                    // The product name must be non-empty.
                    if (productNameField.getText().toString().length() <= 0) {
                        productNameField.setError("Please Enter Product Name"); hasError = true;
                    }
                    // The price is rejected when it is empty or exactly "0", "00" or "000"; other
                    // text such as "25" passes and is later given to Integer.parseInt, so it must
                    // be digits that fit in an int.
                    if (priceField.getText().toString().length() <= 0 ||
                            priceField.getText().toString().equalsIgnoreCase("0") ||
                            priceField.getText().toString().equalsIgnoreCase("00") ||
                            priceField.getText().toString().equalsIgnoreCase("000")) {
                        priceField.setError("Please Enter Product Price");
                        // The rejected text is also cleared, leaving an empty field with the error
                        // shown.
                        priceField.setText("");
                        hasError = true;
                    }
                    if (hasError) return;

                    isValid = true;
                    item = new Item();

                    // A count other than "0" means the name is taken. The dialog then goes
                    // to the item list without inserting.
                    if (!dbHelper.countItemsByName(productNameField.getText().toString()).equalsIgnoreCase("0")) {
                        AlertDialog diaBox = new AlertDialog.Builder(Activity_AddNewItem.this).create();
                        diaBox.setMessage("You can not add same product");
                        diaBox.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent mainIntent = new Intent(Activity_AddNewItem.this, Activity_ItemList.class);
                                        startActivity(mainIntent);
                                        Activity_AddNewItem.this.finish();
                                    }
                                });
                        diaBox.show();
                    } else {
                        item.setItemName(productNameField.getText().toString());
                        // The price is stored as an int parsed from the field text.
                        item.setItemPrice(Integer.parseInt(priceField.getText().toString()));

                        if (isValid) {
                            // Only name and price are set before addItem; the date is set only on
                            // the update path.
                            dbHelper.addItem(item);
                            Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();

                            Intent mainIntent = new Intent(Activity_AddNewItem.this, Activity_ItemList.class);
                            startActivity(mainIntent);
                            Activity_AddNewItem.this.finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter Valid Data", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }else {

            saveButton.setText("Update");
            deleteButton.setVisibility(View.VISIBLE);
            // Edit mode reloads the item through getItemById, overwriting the fields filled
            // above.
            item = dbHelper.getItemById(itemId);


            productNameField.setText(item.getItemName());
            priceField.setText(item.getItemPrice()+"");
            setTitle("Item Detail");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean hasError = false;
                    if (productNameField.getText().toString().length() <= 0) {
                        productNameField.setError("Please Enter Product Name"); hasError = true;
                    } else productNameField.setError(null);
                    if (priceField.getText().toString().length() <= 0 ||
                            priceField.getText().toString().equalsIgnoreCase("0") ||
                            priceField.getText().toString().equalsIgnoreCase("00") ||
                            priceField.getText().toString().equalsIgnoreCase("000")) {
                        priceField.setError("Please Enter Product Price");
                        priceField.setText("");
                        hasError = true;
                    } else priceField.setError(null);
                    if (hasError) return;


                    isValid = true;
                    item = new Item();

                    // The id and the date captured in onCreate go onto the new Item, together with
                    // the edited name and price.
                    item.setItemId(itemId);
                    item.setDate(currentDate);

                    item.setItemName(productNameField.getText().toString());
                    item.setItemPrice(Integer.parseInt(priceField.getText().toString()));

                    if (isValid) {
                        // The id travels both on the Item and as a separate argument to
                        // updateItemPrice.
                        dbHelper.updateItemPrice(item,itemId);
                        Toast.makeText(getApplicationContext(),"Updated", Toast.LENGTH_SHORT).show();

                        Intent mainIntent = new Intent(Activity_AddNewItem.this, Activity_ItemList.class);
                        startActivity(mainIntent);
                        Activity_AddNewItem.this.finish();
                    }else {
                        Toast.makeText(getApplicationContext(),"Please Enter Valid Data", Toast.LENGTH_SHORT).show();
                    }
                }});

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setItemId(itemId);
                    // Ids 1, 2 and 3 are never deleted from this screen; they get a toast and no
                    // confirmation dialog.
                    if (itemId == 1 || itemId == 2 || itemId == 3){
                        Toast.makeText(getApplicationContext(),"You Can't Delete This Product", Toast.LENGTH_SHORT).show();
                    }else {
                        // Any other id needs a Yes in this confirmation; No has a null listener
                        // and only closes the dialog.
                        new androidx.appcompat.app.AlertDialog.Builder(Activity_AddNewItem.this).setTitle("Delete Order").setMessage("Are you sure you want to delete this item  ?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Deletion runs only after Yes, then the item list opens
                                        // and this screen finishes.
                                        dbHelper.deleteItem(itemId);
                                        Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();

                                        Intent mainIntent = new Intent(Activity_AddNewItem.this, Activity_ItemList.class);
                                        startActivity(mainIntent);
                                        Activity_AddNewItem.this.finish();
                                    }
                                }).setNegativeButton("No", null).show();
                    }
                }});
        }
    }
}
