/*
 * Keeps each order line's quantity in a shared map keyed by row position and recomputes both the
 * row total and the order total whenever it changes. The constructor seeds the map and the
 * parallel id and price lists from the lines, then writes the first total. In getView the +/-
 * buttons only rewrite the quantity field's text. The field's TextWatcher is the one place that
 * parses the text, stores the quantity and refreshes both totals.
 */
package app.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.Design.Activity_OrderDetail;
import com.zenberel.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.Bill;

/**
 * The lines of one order, with a quantity field and +/- buttons on each. The order's total is
 * written to Activity_OrderDetail.totalRupees. The static fields hold each line's quantity, item
 * id and price by row position, filled from the lines when the adapter is made.
 */
public class OrderItemAdapter extends BaseAdapter {
    /**
     * Key is the row position as decimal text, so row 2's quantity sits under "2"; a missing key
     * reads as 0 through getQuantity.
     */
    public static JSONObject quantityJson;
    /**
     * Parallel to lines: index i holds the id of lines.get(i).
     */
    public static ArrayList<Integer> itemIds;
    /**
     * Index i holds the unit price of lines.get(i), used for both the row total and the order
     * total.
     */
    public static ArrayList<Integer> itemPrices;
    public ArrayList<Bill> lines;
    Activity activity;

    public OrderItemAdapter(Activity activity, ArrayList<Bill> lines) {
        this.activity = activity;
        this.lines = lines;
        // The static fields are replaced here, so building a second adapter discards the first
        // one's quantities.
        quantityJson = new JSONObject();
        itemIds = new ArrayList<>();
        itemPrices = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            setQuantity(i, lines.get(i).getItemQuantity());
            itemIds.add(lines.get(i).getItemId());
            itemPrices.add(lines.get(i).getTransItemPrice());
        }
        // Activity_OrderDetail.totalRupees must already point at a view when the adapter is built,
        // because the total is written straight away.
        updateTotal();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int pos) {
        return lines.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderItemHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so only the views are looked up here.
            convertView = activity.getLayoutInflater().inflate(R.layout.lst_mainmenu, null);
            holder = new OrderItemHolder();
            holder.nameView = convertView.findViewById(R.id.main_tvproduct);
            holder.quantityEdit = convertView.findViewById(R.id.main_edvalue);
            holder.priceView = convertView.findViewById(R.id.main_tvprice);
            holder.totalView = convertView.findViewById(R.id.main_tvtotal);
            Button subButton = convertView.findViewById(R.id.main_btnsub);
            Button addButton = convertView.findViewById(R.id.main_btnadd);

            // Goes through setText rather than setQuantity, so the TextWatcher below does the
            // storing and the totals.
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never drops below 0
                    int quantity = getQuantity(holder.position);
                    if (quantity > 0) {
                        // With quantity 3, the text becomes "2"; the watcher then stores 2 and
                        // rewrites the totals.
                        holder.quantityEdit.setText(String.valueOf(quantity - 1));
                    }
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With quantity 3 and price 10, the text becomes "4"; the watcher stores 4 and
                    // shows 40 as the row total.
                    holder.quantityEdit.setText(String.valueOf(getQuantity(holder.position) + 1));
                }
            });
            // Added once per inflated view; it reads holder.position when the text changes, so on
            // a recycled row it acts on the row's current position.
            holder.quantityEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text that does not parse, such as an empty field, counts as 0
                    int quantity;
                    try {
                        quantity = Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException e) {
                        quantity = 0;
                    }
                    // Stored before updateTotal runs, because updateTotal reads every quantity
                    // back from quantityJson.
                    setQuantity(holder.position, quantity);
                    // A quantity of 12 at price 15 shows "180".
                    holder.totalView.setText(quantity * itemPrices.get(holder.position) + "");
                    updateTotal();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The holder is kept on the view so that a recycled view skips the lookups and
            // listener setup.
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }
        // A recycled row is rebound to its new position before its quantity is shown again
        holder.position = position;
        holder.nameView.setText(lines.get(position).getItemName());
        holder.priceView.setText(itemPrices.get(position) + "");
        // This setText also fires the watcher, which stores the same quantity and fills the row
        // total and the order total for the bound row.
        holder.quantityEdit.setText(getQuantity(position) + "");
        return convertView;
    }

    private int getQuantity(int position) {
        // optInt falls back to 0 for a missing key.
        return quantityJson.optInt(String.valueOf(position), 0);
    }

    private void setQuantity(int position, int quantity) {
        try {
            quantityJson.put(String.valueOf(position), quantity);
        } catch (JSONException e) {
            // A failed put is only printed, and the earlier value for that position stays.
            e.printStackTrace();
        }
    }

    // Rebuilds the order's total from every line's quantity and price
    private void updateTotal() {
        int total = 0;
        for (int i = 0; i < lines.size(); i++) {
            total += getQuantity(i) * itemPrices.get(i);
        }
        Activity_OrderDetail.totalRupees.setText(total + "");
    }

    private static class OrderItemHolder {
        /**
         * Reset on every bind, so the listeners always see the row's current position.
         */
        int position;
        TextView nameView;
        EditText quantityEdit;
        TextView priceView;
        TextView totalView;
    }
}
