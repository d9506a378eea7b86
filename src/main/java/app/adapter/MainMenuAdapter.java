/*
 * Builds an order-entry list. Each row shows an item's name, unit price, a quantity field, minus
 * and plus buttons, and the row subtotal. Every change recomputes a grand total, which is written
 * into a text view held by Activity_MainOrder. Quantities are kept per position in the static
 * quantityJson, so a recycled row shows the quantity entered for the position it is rebound to.
 * priceStrings keeps each position's last subtotal text for the sum. The constructor resets the
 * static running price and rebuilds the static id, price and JSON stores, so building a new
 * adapter drops the quantities of the previous one.
 */
package app.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.Design.Activity_MainOrder;
import com.zenberel.R;

import java.util.ArrayList;

import org.json.JSONObject;

import model.Item;

public class MainMenuAdapter extends BaseAdapter {
    /**
     * lastSubtotal is set, on each button press, to the subtotal of the row whose button was
     * pressed.
     */
    public int lastSubtotal = 0, lastPosition = 0;
    /**
     * The sum of every position's subtotal. updateTotal recomputes it from scratch each time.
     */
    public static int totalAmount;
    public static int quantity;
    /**
     * Moves by exactly one unit price per press: plus adds it and minus subtracts it. Typing a
     * quantity directly leaves it unchanged. The constructor resets it to 0.
     */
    public static int runningPrice;
    /**
     * itemIds and itemPrices are parallel lists indexed by row position. The constructor fills
     * them from items in order, and getView overwrites each entry when its row is bound.
     */
    public static ArrayList<Integer> itemIds;
    public static ArrayList<Integer> itemPrices;
    /**
     * Maps a position, as a decimal string key such as "3", to the last quantity parsed for that
     * position.
     */
    public static JSONObject quantityJson;
    public static JSONObject extraJson;
    public ArrayList<Item> items;
    Activity activity;
    String priceStrings[];

    public MainMenuAdapter(Activity activity, ArrayList<Item> items) {
        this.activity = activity;
        this.items = items;
        runningPrice = 0;
        // Holds one slot per position plus one spare. updateTotal fills any empty slot with "0"
        // before summing.
        priceStrings = new String[items.size() + 1];
        itemIds = new ArrayList<>();
        itemPrices = new ArrayList<>();
        for (Item item : items) {
            itemIds.add(item.getItemId());
            itemPrices.add(item.getItemPrice());
        }
        quantityJson = new JSONObject();
        extraJson = new JSONObject();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        final MainMenuHolder holder;
        // Listeners are attached once per inflated row. They act through holder.position, which
        // getView resets on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_mainmenu, null);
            holder = new MainMenuHolder();
            holder.nameView = convertView.findViewById(R.id.main_tvproduct);
            holder.quantityEdit = convertView.findViewById(R.id.main_edvalue);
            holder.priceView = convertView.findViewById(R.id.main_tvprice);
            holder.totalView = convertView.findViewById(R.id.main_tvtotal);
            holder.itemIdView = convertView.findViewById(R.id.main_itemid);
            MainMenuHolder.customerItemIdView = convertView.findViewById(R.id.main_customerwiseitemid);
            holder.subButton = convertView.findViewById(R.id.main_btnsub);
            holder.addButton = convertView.findViewById(R.id.main_btnadd);
            notifyDataSetChanged();

            holder.subButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty field is treated as 0 so that parseInt below gets digits. This
                    // setText also fires the text watcher.
                    if (holder.quantityEdit.getText().toString().trim().length() == 0) {
                        holder.quantityEdit.setText("0");
                    }
                    int oldQuantity = Integer.parseInt(holder.quantityEdit.getText()
                            .toString());
                    // Minus stops at 0, and runningPrice is then left unchanged. For example,
                    // quantity 2 at price 30 becomes 1, with subtotal 30, and runningPrice drops
                    // by 30.
                    if (oldQuantity > 0) {
                        oldQuantity = oldQuantity - 1;
                        String newQuantity = String.valueOf(oldQuantity);
                        holder.quantityEdit.setText(newQuantity);
                        int pricePerItem = Integer.parseInt(holder.priceView.getText()
                                .toString());
                        int mynewquantity = Integer.parseInt(holder.quantityEdit.getText()
                                .toString());
                        holder.totalView.setText((pricePerItem * mynewquantity) + "");
                        lastSubtotal = mynewquantity * pricePerItem;
                        runningPrice -= pricePerItem;
                        updateTotal(holder, holder.position);

                        Activity_MainOrder.selectedAmountButton.isChecked();
                    }
                }
            });

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.quantityEdit.getText().toString().trim().length() == 0) {
                        holder.quantityEdit.setText("0");
                    }
                    int oldQuantity = Integer.parseInt(holder.quantityEdit.getText()
                            .toString());
                    // quantity is static, so it holds the result of the last plus press on any
                    // row. For example, 4 at price 25 becomes 5, with subtotal 125, and
                    // runningPrice rises by 25.
                    quantity = oldQuantity + 1;
                    String newQuantity = String.valueOf(quantity);

                    // This setText fires the text watcher, so updateTotal has already run with the
                    // new quantity before the explicit call below.
                    holder.quantityEdit.setText(newQuantity);
                    int pricePerItem = Integer.parseInt(holder.priceView.getText().toString());


                    quantity = Integer.parseInt(holder.quantityEdit.getText().toString());
                    holder.totalView.setText((pricePerItem * quantity) + "");
                    lastSubtotal = quantity * pricePerItem;

                    runningPrice += pricePerItem;
                    updateTotal(holder, holder.position);

                }
            });

            // Catches typed input as well as setText calls from the buttons and from binding. Each
            // change stores the parsed quantity in quantityJson and refreshes the grand total.
            holder.quantityEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    updateTotal(holder, holder.position);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (MainMenuHolder) convertView.getTag();
        }
        // Recycled rows are rebound on each call. The price is parsed back from the text just set.
        // The listeners above act on the row's current position, and the quantity entered for
        // that position is shown again, which also recomputes its subtotal.
        holder.position = position;
        holder.priceView.setText(items.get(position).getItemPrice() + "");
        holder.nameView.setText(items.get(position).getItemName());
        // Restoring the quantity through setText fires the watcher, which recomputes this row's
        // subtotal and the grand total. Positions that were never set show 0.
        holder.quantityEdit.setText(quantityJson.optInt(String.valueOf(position), 0) + "");
        int price = Integer.parseInt(holder.priceView.getText().toString());
        // set(index, value) replaces the entry that the constructor made for this position.
        itemPrices.set(position, price);
        holder.itemIdView.setText(items.get(position).getItemId() + "");
        int id = Integer.parseInt(holder.itemIdView.getText().toString());
        itemIds.set(position, id);

        return convertView;
    }

    // Recomputes this row's subtotal, then the grand total over all rows
    private void updateTotal(MainMenuHolder holder, int position) {
        // If either parse fails, for example on a blank field, the zeros stay in place. The row
        // then shows subtotal 0, and quantityJson keeps its previous value for the position,
        // because put comes after both parses.
        int myQuantity = 0, pricePerItem = 0;
        int total;
        try {
            myQuantity = Integer.parseInt(holder.quantityEdit.getText().toString());
            pricePerItem = Integer.parseInt(holder.priceView.getText().toString());
            quantityJson.put(String.valueOf(position), myQuantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        total = myQuantity * pricePerItem;
        holder.totalView.setText(total + "");


        // Stores this position's subtotal text. Slots never written count as "0". For example,
        // subtotals of 60, 0 and 125 give a totalAmount of 185.
        priceStrings[position] = holder.totalView.getText().toString();
        for (int i = 0; i < items.size(); i++) {
            if (priceStrings[i] == null) {
                priceStrings[i] = "0";
            }

        }
        for (int i = 0; i < items.size(); i++) {


            Log.d("MYPrice", "" + priceStrings[i]);
        }
        totalAmount = 0;

        for (int i = 0; i < items.size(); i++) {
            totalAmount += Integer.parseInt(priceStrings[i]);
        }
        // Writes through a static view field of Activity_MainOrder, so that field must be set
        // before any quantity changes.
        Activity_MainOrder.totalRupees.setText(totalAmount + "");


    }

    /**
     * The static customerItemIdView is shared by all rows. Each inflation overwrites it with the
     * newest row's view.
     */
    private static class MainMenuHolder {
        public static TextView customerItemIdView;
        int position;
        TextView nameView;
        EditText quantityEdit;
        TextView priceView;
        TextView totalView;
        TextView itemIdView;
        Button subButton;
        Button addButton;
    }

}
