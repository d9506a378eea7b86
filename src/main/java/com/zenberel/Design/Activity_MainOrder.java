/*
 * Builds a new sales order from a menu list and saves it in one of two ways: a cash sale paid on
 * the spot, or an order billed to a customer chosen by name. The item radio group loads regular or
 * all items into MainMenuAdapter, which supplies per-position quantities, prices and item ids.
 * Both save paths write an order header first, then one order line per menu position, and then
 * return to the dashboard. A date picker lets the user change the stored order date, while the
 * time shown is fixed when the screen opens.
 */
package com.zenberel.Design;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.adapter.MainMenuAdapter;
import model.Bill;
import model.Customer;
import model.Item;
import app.store.BillRepository;
import app.store.CustomerRepository;
import app.store.ItemDatabase;
import app.store.OrderDatabase;
import app.store.SalesQueries;

public class Activity_MainOrder extends AppCompatActivity {
	/**
	 * Items currently bound to the menu list; its size sets how many order lines are written, and
	 * its indexes must line up with the adapter's quantity, price and id collections.
	 */
	public static ArrayList<Item> menuItems;
	LinearLayout menuLayout;
	ListView menuList;
	TextView itemText;
	TextView totalText;
	TextView timeText;
	/**
	 * Running total as text; every check parses it with Integer.parseInt, so it has to hold a
	 * plain integer string, and it is reset to "0" whenever the item list is replaced.
	 */
	public static TextView totalRupees;
	TextView dateText;
	TextView dateValueText;
	TextView priceText;
	TextView itemIdText;
	public static RadioGroup amountGroup;
	public static RadioButton selectedAmountButton;
	RadioGroup itemGroup;
	RadioButton selectedItemButton;
	RadioButton billButton;
	RadioButton cashButton;
	
	Button addOrderButton;
	Spinner customerSpinner;
	int customerId;
	ImageView dateIcon;
	String[] customerNames;
	SalesQueries menuRepository;
	BillRepository billRepository;
	CustomerRepository customerRepository;
	LinearLayout dateLayout;
	LinearLayout addOrderLayout;
	ItemDatabase itemRepository;
	OrderDatabase orderRepository;
	/**
	 * Today's date in yyyy-MM-dd, set once in onCreate; the date picker updates dateValueText but
	 * not this field.
	 */
	public static String orderDate;
	private Calendar calendar;
	/**
	 * Captured once from the calendar in onCreate and used as the picker's starting date; month
	 * keeps Calendar's zero-based value.
	 */
	private int year, month, dayOfMonth;
	
	@Override
	public void onBackPressed() {
		// Back always opens the dashboard and finishes this screen instead of returning to
		// whatever started it.
		startActivity(new Intent(Activity_MainOrder.this, Activity_Dashboard.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainorder);
		
		Toolbar toolbar = findViewById(R.id.tool_bar_navigation);
		setSupportActionBar(toolbar);
		setTitle("New Order");
		toolbar.setTitleTextColor(Color.WHITE);
		
		itemText = findViewById(R.id.main_tvitem);
		totalRupees = findViewById(R.id.main_tvtotalrupees);
		totalText = findViewById(R.id.main_tvtotal);
		priceText = findViewById(R.id.main_tvprice);
		menuList = findViewById(R.id.main_lstmenu);
		itemIdText = findViewById(R.id.main_itemid);
		timeText = findViewById(R.id.main_tvtime);
		dateValueText = findViewById(R.id.main_tvdate1);
		dateIcon = findViewById(R.id.main_date);
		addOrderButton = findViewById(R.id.main_btnaddorder);
		customerSpinner = findViewById(R.id.main_spcustomer);
		amountGroup = findViewById(R.id.rg_amount);
		itemGroup = findViewById(R.id.rg_item);
		billButton = findViewById(R.id.rb_bill);
		cashButton = findViewById(R.id.rb_cash);
		dateLayout = findViewById(R.id.date_layout);
		addOrderLayout = findViewById(R.id.layout_addorder);
		
		menuItems = new ArrayList<>();
		menuRepository = new SalesQueries(this);
		itemRepository = new ItemDatabase(this);
		billRepository = new BillRepository(this);
		menuList.setItemsCanFocus(true);
		customerRepository = new CustomerRepository(this);
		customerNames = customerRepository.getAllCustomerNames();
		orderRepository = new OrderDatabase(this);
		
		// This pattern gives the zero-padded date stored with orders, while dateText shows
		// day-month-year with month + 1 because Calendar months start at 0, so MONTH 0 shows as 1.
		DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		calendar = Calendar.getInstance();
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		dateText = findViewById(R.id.main_tvdate);
		dateText.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
		Date d = Calendar.getInstance().getTime();
		String dateString = DATE_FORMAT.format(d);
		orderDate = DATE_FORMAT.format(d);
		//noinspection SetTextI18n
		dateValueText.setText(dateString + "");
		menuLayout = findViewById(R.id.menu_layout);
		
		Date now = new Date();
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh : mm : ss a");
		String strTime = timeFormat.format(now);
		// The time is formatted once here and both save paths store this text, so an order records
		// when the screen was opened, not when it was saved.
		timeText.setText(strTime);
		
		dateLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// showDialog(0) goes through the activity's managed-dialog mechanism, which calls
				// onCreateDialog below to build the picker.
				showDialog(0);
			}
		});
		
		// Both buttons start as whichever amount-group button the layout has checked; the cash and
		// bill click handlers later overwrite selectedAmountButton.
		int selectedId = amountGroup.getCheckedRadioButtonId();
		selectedAmountButton = findViewById(selectedId);
		selectedItemButton = findViewById(selectedId);
		
		itemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectedItemButton = findViewById(checkedId);
				String item = selectedItemButton.getText().toString();
				if (item.equalsIgnoreCase("Regular")) {
					totalRupees.setText("0");
					// Switching between Regular and All swaps in a fresh adapter, so the total is
					// zeroed because quantities entered against the old list no longer apply.
					menuItems = menuRepository.getRegularItems();
					menuList.setAdapter(new MainMenuAdapter(Activity_MainOrder.this, menuItems));
				}
				if (item.equalsIgnoreCase("All")) {
					totalRupees.setText("0");
					menuItems = menuRepository.getItems();
					menuList.setAdapter(new MainMenuAdapter(Activity_MainOrder.this, menuItems));
				}
			}
		});
		
		billButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				selectedAmountButton = billButton;
				// Choosing bill only reveals the add-order panel; the order itself is written by
				// addOrderButton.
				addOrderLayout.setVisibility(View.VISIBLE);
			}
		});
		
		cashButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				selectedAmountButton = cashButton;
				addOrderLayout.setVisibility(View.INVISIBLE);
				// A zero total means no quantity was entered, so the payment dialog is not opened.
				if (Integer.parseInt(totalRupees.getText().toString()) == 0) {
					Toast.makeText(getApplicationContext(), "Please enter quantity", Toast.LENGTH_SHORT)
							.show();
				} else {
					LayoutInflater li = LayoutInflater.from(Activity_MainOrder.this);
					final View promptsView = li.inflate(R.layout.prompt_paid, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_MainOrder.this);
					alertDialogBuilder.setView(promptsView);
					final EditText amountInput = promptsView.findViewById(R.id.editTextDialogUserInputPaid);
					amountInput.setText(totalRupees.getText().toString());
					// The positive slot is labelled Cancel and the negative slot OK, so the saving
					// logic lives in the negative listener.
					alertDialogBuilder.setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							final String userinput = amountInput.getText().toString().trim();
							// Empty or "0" input is rejected before parsing; otherwise the two
							// comparisons together require the entered amount to equal the total
							// exactly, so with a total of 250 an input of 250 saves while 200 or
							// 300 show the invalid-amount toast.
							if (userinput.isEmpty() || userinput.equalsIgnoreCase("0")) {
								Toast.makeText(getApplicationContext(), "Please enter valid amount", Toast.LENGTH_SHORT)
										.show();
							} else if (
									Long.parseLong(userinput) <= Integer.parseInt(totalRupees.getText().toString()) &&
											Long.parseLong(userinput) >= Integer.parseInt(totalRupees.getText().toString())) {
								// The cash header carries date, time, payment type and received
								// amount but no customer id, and addOrder runs before any line is
								// written.
								Bill order = new Bill();
								order.setOrderDate(dateValueText.getText().toString());
								order.setOrderTime(timeText.getText().toString());
								order.setPaymentType(selectedAmountButton.getText().toString());
								order.setReceivedAmount(Integer.parseInt(userinput));
								orderRepository.addOrder(order);
								// Quantities come from the adapter's JSON keyed by list position
								// ("0", "1", ...); a missing key leaves 0 and an unparsable value
								// is forced to 0, so {"0":2,"2":1} over three items gives [2,0,1].
								int[] quantityarr = new int[menuItems.size()];
								for (int i = 0; i < menuItems.size(); i++) {
									try {
										if (!MainMenuAdapter.quantityJson.isNull(String.valueOf(i))) {
											quantityarr[i] =
													Integer.parseInt(String.valueOf(MainMenuAdapter.quantityJson.get(String.valueOf(i))));
										}
									} catch (Exception e) {
										quantityarr[i] = 0;
									}
								}
								// One line is written per menu position, zero quantities included;
								// the same Bill is reused, so quantity, price and item id are
								// overwritten before each addOrderLine call, and itemPrices and
								// itemIds must hold at least menuItems.size() entries in list
								// order.
								for (int j = 0; j < menuItems.size(); j++) {
									order.setItemQuantity(quantityarr[j]);
									order.setTransItemPrice(MainMenuAdapter.itemPrices.get(j));
									order.setItemId(MainMenuAdapter.itemIds.get(j));
									orderRepository.addOrderLine(order);
								}
								Toast.makeText(getApplicationContext(), "Cash Received Successfully", Toast.LENGTH_SHORT)
										.show();
								Intent intent = new Intent(Activity_MainOrder.this, Activity_Dashboard.class);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(getApplicationContext(), "Please enter valid amount", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
					alertDialogBuilder.show();
				}
			}
		});
		
		ArrayAdapter<String> adp = new ArrayAdapter<>(Activity_MainOrder.this,
				 R.layout.support_simple_spinner_dropdown_item,
				customerNames);
		
		customerSpinner.setAdapter(adp);
		// With no customers the add-customer screen is opened on top of this one; onResume reloads
		// the names when the user comes back.
		if (customerNames.length <= 0) {
			startActivity(new Intent(Activity_MainOrder.this, Activity_AddNewCustomer.class));
		}
		customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Customer customer = new Customer();
				customer.setName(customerSpinner.getSelectedItem().toString());
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
		
		addOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Same zero-total guard as the cash path: nothing is saved until a quantity makes
				// the total non-zero.
				if (Integer.parseInt(String.valueOf(totalRupees.getText())) == 0) {
					Toast.makeText(getApplicationContext(), "Please Enter Item", Toast.LENGTH_LONG).show();
				} else {
					new androidx.appcompat.app.AlertDialog.Builder(Activity_MainOrder.this).setTitle("Place Order").setMessage(
							"Are you sure you want to place this order ?").setPositiveButton("Yes",
																			 new
																					  DialogInterface
																							   .OnClickListener() {
																				 @Override
																				 public void onClick(
																						 DialogInterface dialog, int id) {
																					 String customerNm =
																							 customerSpinner.getSelectedItem()
																									 .toString();
																					 // The customer is resolved from the name shown in
																					 // the spinner, so the stored id depends on
																					 // getCustomerByName matching that exact text.
																					 Customer customer = customerRepository.getCustomerByName(customerNm);
																					 customerId = customer.getId();
																					 
																					 Bill order = new Bill();
																					 order.setCustomerId(customerId);
																					 order.setOrderDate(dateValueText.getText().toString());
																					 order.setOrderTime(timeText.getText().toString());
																					 // This header stores the customer and the total as
																					 // order amount, whereas the cash path stores payment
																					 // type and received amount instead.
																					 order.setOrderAmount(Integer.parseInt(String.valueOf(totalRupees.getText())));
																					 
																					 orderRepository.addOrder(order);
																					 int[] quantityarr = new int[menuItems.size()];
																					 for (int i = 0; i < menuItems.size(); i++) {
																						 try {
																							 if (!MainMenuAdapter.quantityJson.isNull(
																									 String.valueOf(i))) {
																								 quantityarr[i] =
																										 Integer.parseInt(String.valueOf(MainMenuAdapter.quantityJson
																																								 .get(String
																																											  .valueOf(
																																													  i))));
																							 }
																						 } catch (Exception e) {
																							 quantityarr[i] = 0;
																						 }
																					 }
																					 // Lines are written per position as in the cash
																					 // path; prices and ids pass through String.valueOf
																					 // and parseInt, so the adapter lists may hold any
																					 // type whose text is an integer.
																					 for (int j = 0; j < menuItems.size(); j++) {
																						 order.setItemQuantity(quantityarr[j]);
																						 order.setTransItemPrice(Integer.parseInt(String.valueOf(
																								 MainMenuAdapter.itemPrices
																										 .get(j))));
																						 order.setItemId(Integer.parseInt(String.valueOf(
																								 MainMenuAdapter.itemIds.get(j))));
																						 orderRepository.addOrderLine(order);
																					 }
																					 Toast.makeText(getApplicationContext(), "Order Placed Successfully", Toast.LENGTH_SHORT)
																							 .show();
																					 Intent intent = new Intent(Activity_MainOrder.this, Activity_Dashboard.class);
																					 startActivity(intent);
																					 finish();
																				 }
																			 }).setNegativeButton("No", null).show();
					
				}
			}
		});
	}
	
	/**
	 * The parameters shadow the year, month and day fields, so those fields keep the onCreate
	 * date; the text is first built unpadded, then parsed and reformatted, which turns a month of
	 * 3 and a day of 5 into 03 and 05 to match the yyyy-MM-dd form used by onCreate.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			dateText.setText(dayOfMonth + " - " + (monthOfYear + 1) + " - " + year);
			dateValueText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			Date date;
			String sDate = null;
			try {
				date = format.parse(dateValueText.getText().toString());
				sDate = format.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			dateValueText.setText(sDate);
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// The id is ignored; the picker starts at the date captured in onCreate, with the month
		// zero-based as DatePickerDialog expects.
		return new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
	}
	
	@Override
	protected void onResume() {
		// Every resume reloads the regular items and replaces the adapter, so the list shows the
		// regular set again after returning here. An empty customer list is reloaded too.
		menuItems = menuRepository.getRegularItems();
		menuList.setAdapter(new MainMenuAdapter(Activity_MainOrder.this, menuItems));
		if (customerNames.length <= 0) {
			customerNames = customerRepository.getAllCustomerNames();
			customerSpinner.setAdapter(new ArrayAdapter<>(Activity_MainOrder.this,
					R.layout.support_simple_spinner_dropdown_item, customerNames));
		}
		super.onResume();
	}
}
