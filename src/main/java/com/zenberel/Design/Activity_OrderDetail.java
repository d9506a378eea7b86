/*
 * Edits or deletes one saved order identified by the OrderID extra, showing its lines through
 * OrderItemAdapter and letting the user change the customer and quantities. Lines are loaded when
 * the customer spinner reports a selection and again in onResume, and the header date comes from
 * the stored order. Saving rewrites the header and then updates each line by its TransOrderID
 * using the adapter's per-position quantities and prices. Both save and delete ask for
 * confirmation and then return to the order summary.
 */
package com.zenberel.Design;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.adapter.OrderItemAdapter;
import model.Bill;
import model.Customer;
import model.Item;
import app.store.CustomerRepository;
import app.store.ItemDatabase;
import app.store.OrderDatabase;
import app.store.SalesQueries;

public class Activity_OrderDetail extends AppCompatActivity {
	ArrayList<Item> menuItems;
	/**
	 * Lines of the order being edited; their positions must match OrderItemAdapter's quantityJson
	 * keys and itemPrices indexes.
	 */
	ArrayList<Bill> orderItems;
	LinearLayout menuLayout;
	ListView menuList;
	TextView productText;
	TextView totalText;
	TextView timeText;
	/**
	 * Holds the order total as text and is parsed with Integer.parseInt on save, so it has to stay
	 * a plain integer string.
	 */
	public static TextView totalRupees;
	TextView dateText;
	TextView dateValueText;
	TextView priceText;
	TextView quantityText;
	TextView orderIdText;
	Button saveButton;
	Button deleteButton;
	Spinner customerSpinner;
	String[] customerNames;
	SalesQueries menuRepository;
	CustomerRepository customerRepository;
	ItemDatabase itemRepository;
	OrderDatabase orderRepository;
	Bill order;
	Customer customer;
	int orderId;
	int customerId;
	int customerIdExtra;
	/**
	 * Spinner row id plus one, which relies on customer id N sitting at spinner position N-1.
	 */
	public static long selectedCustomerId;
	
	@Override
	public void onBackPressed() {
		// Back always goes to the order summary and finishes this screen.
		startActivity(new Intent(Activity_OrderDetail.this, Activity_OrderSummary.class));
		finish();
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		
		Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
		setSupportActionBar(toolbar);
		setTitle("Order Detail");
		toolbar.setTitleTextColor(Color.WHITE);
		
		dateText = findViewById(R.id.detail_tvdate);
		customerSpinner = findViewById(R.id.detail_spcustomer);
		orderItems = new ArrayList<>();
		order = new Bill();
		productText = findViewById(R.id.main_tvproduct);
		totalRupees = findViewById(R.id.detail_tvtotalrupees);
		totalText = findViewById(R.id.main_tvtotal);
		priceText = findViewById(R.id.main_tvprice);
		quantityText = findViewById(R.id.main_edvalue);
		menuList = findViewById(R.id.detail_lstmenu);
		orderIdText = findViewById(R.id.order_tvid);
		timeText = findViewById(R.id.detail_tvtime);
		dateValueText = findViewById(R.id.detail_tvdate1);
		saveButton = findViewById(R.id.detail_btnsave);
		deleteButton = findViewById(R.id.detail_btndelete);
		
		// Both extras default to 0 when absent; a CustomerID of 0 leaves the spinner on its first
		// row.
		orderId = getIntent().getIntExtra("OrderID", 0);
		customerIdExtra = getIntent().getIntExtra("CustomerID", 0);
		menuItems = new ArrayList<>();
		menuRepository = new SalesQueries(this);
		itemRepository = new ItemDatabase(this);
		orderRepository = new OrderDatabase(this);
		customer = new Customer();
		
		customerRepository = new CustomerRepository(this);
		customerNames = customerRepository.getAllCustomerNames();
		menuLayout = findViewById(R.id.menudetail_layout);
		
		Date now = new Date();
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
		String strTime = timeFormat.format(now);
		timeText.setText(strTime);
		
		ArrayAdapter<String> adp = new ArrayAdapter<>(Activity_OrderDetail.this,
				 R.layout.support_simple_spinner_dropdown_item,
				customerNames);
		customerSpinner.setAdapter(adp);
		if (customerIdExtra != 0) {
			// Maps a customer id to a spinner position by subtracting one, so CustomerID 3 selects
			// the third name; this holds only while names are listed in id order with no gaps.
			customerSpinner.setSelection(customerIdExtra - 1);
		}
		
		customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				new Customer().setName(customerSpinner.getSelectedItem().toString());
				// For an ArrayAdapter the row id equals the position, so position 2 yields a
				// selected customer id of 3.
				selectedCustomerId = id + 1;
				
				// Every selection, including the first one fired after the adapter is set, reloads
				// the lines and the order header, so dateText receives the stored date here and
				// the list adapter is replaced.
				orderItems = menuRepository.getOrderLines(orderId);
				menuList.setAdapter(new OrderItemAdapter(Activity_OrderDetail.this, orderItems));
				order = menuRepository.getOrderById(orderId);
				dateText.setText(order.getOrderDate());
			}
			
			@Override public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// A zero total means no quantity is entered, so no update dialog is shown.
				if (Integer.parseInt(String.valueOf(totalRupees.getText())) == 0) {
					Toast.makeText(getApplicationContext(), "Please Enter Item", Toast.LENGTH_LONG).show();
				} else {
					new androidx.appcompat.app.AlertDialog.Builder(Activity_OrderDetail.this).setTitle("Add Order").setMessage("Are you want to Add This Order ?").setPositiveButton("Yes",
																																		new
																																				 DialogInterface
																																						  .OnClickListener() {
																																					@Override
																																					public void onClick(
																																							DialogInterface dialog, int id) {
																																						// A new Bill is built for the update rather than
																																						// changing the loaded order, which is read only for
																																						// its date.
																																						Bill bill = new Bill();
																																						String customerNm = customerSpinner.getSelectedItem().toString();
																																						Customer customer = customerRepository.getCustomerByName(customerNm);
																																						customerId = customer.getId();
																																						bill.setCustomerId(customerId);
																																						bill.setOrderId(orderId);
																																						// The order keeps its stored date. The time is
																																						// rewritten to the time shown when the screen
																																						// opened.
																																						bill.setOrderDate(order.getOrderDate());
																																						bill.setOrderTime(timeText.getText().toString());
																																						bill.setOrderAmount(Integer.parseInt(String.valueOf(totalRupees.getText())));
																																						orderRepository.updateOrder(bill, orderId);
																																						// Quantities are read by position from the adapter's
																																						// JSON; a missing key leaves 0 and an unparsable
																																						// value becomes 0.
																																						int[] quantityarr = new int[orderItems.size()];
																																						for (int i = 0; i < orderItems.size(); i++) {
																																							try {
																																								if (!OrderItemAdapter.quantityJson.isNull(String.valueOf(i))) {
																																									quantityarr[i] = Integer.parseInt(String.valueOf(OrderItemAdapter.quantityJson.get(String.valueOf(i))));
																																								}
																																							} catch (Exception e) {
																																								quantityarr[i] = 0;
																																							}
																																						}
																																						for (int j = 0; j < orderItems.size(); j++) {
																																							// Prices come from the adapter's static list at the
																																							// same position. Each line is updated by its own
																																							// TransOrderID.
																																							bill.setItemQuantity(quantityarr[j]);
																																							bill.setTransItemPrice(OrderItemAdapter.itemPrices.get(j));
																																							orderRepository.updateOrderLineQuantity(bill, orderItems.get(j).getTransOrderId());
																																						}
																																						// Navigation to the summary happens only when the
																																						// user taps OK in this message, not right after the
																																						// update.
																																						AlertDialog alertDialog = new AlertDialog.Builder(Activity_OrderDetail.this).create();
																																						alertDialog.setMessage("Order Updated Successfully");
																																						alertDialog
																																								.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
																																									public void onClick(DialogInterface dialog, int which) {
																																										dialog.dismiss();
																																										Intent intent = new Intent(Activity_OrderDetail.this, Activity_OrderSummary.class);
																																										startActivity(intent);
																																										finish();
																																									}
																																								});
																																						alertDialog.show();
																																					}
																																				}).setNegativeButton("No", null).show();
					
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				new androidx.appcompat.app.AlertDialog.Builder(Activity_OrderDetail.this).setTitle("Delete Order").setMessage("Are you sure you want to delete this order ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int id) {
								order.setOrderId(orderId);
								// The order is removed by its id alone, and the user is then sent
								// back to the summary.
								orderRepository.deleteOrder(orderId);
								Toast.makeText(getApplicationContext(), "Order Deleted Successfully", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(Activity_OrderDetail.this, Activity_OrderSummary.class);
								startActivity(intent);
								finish();
							}
						}).setNegativeButton("No", null).show();
			}
		});
	}
	
	@Override
	protected void onResume() {
		// Reloading here shows the lines as currently stored each time the screen returns to the
		// foreground.
		orderItems = menuRepository.getOrderLines(orderId);
		menuList.setAdapter(new OrderItemAdapter(Activity_OrderDetail.this, orderItems));
		super.onResume();
	}
}
