/*
 * Supplies the rows of an order list. Each row shows the customer id and name, the order id, the
 * time, the amount, and the order date rewritten from year-month-day to day - month - year. On
 * every bind, getView reads the current selection of Activity_OrderSummary's static customer
 * spinner to decide whether the customer section is shown. Rows are recycled through a holder kept
 * in the view's tag. The order list is held by reference.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.Design.Activity_OrderSummary;
import com.zenberel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.Bill;

public class OrderAdapter extends BaseAdapter {

    ArrayList<Bill> orders;
    Activity activity;
    String[] dates;
    String emptyString = "";

    public OrderAdapter(Activity activity, ArrayList<Bill> orders) {
        this.activity = activity;
        this.orders = orders;
        dates = new String[orders.size() + 1];
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int pos) {
        return orders.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        OrderHolder holder;
        // Only a new row is inflated and searched for its seven views. A recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_order, null);
            holder = new OrderHolder();
            holder.dateView = convertView
                    .findViewById(R.id.order_tvdate);
            holder.totalView = convertView
                    .findViewById(R.id.order_tvtotalprice);
            holder.orderIdView = convertView.findViewById(R.id.order_tvid);
            holder.timeView = convertView
                    .findViewById(R.id.order_tvtime);
            holder.customerIdView = convertView.findViewById(R.id.order_tvcustomerid);
            holder.customerNameView = convertView
                    .findViewById(R.id.order_tvcustomername);
            holder.customerLayout = convertView.findViewById(R.id.customer_layout);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        // Customer details are shown only when all customers are listed
        if (Activity_OrderSummary.customerSpinner.getSelectedItem().toString().equalsIgnoreCase("All Customer")) {
            holder.customerLayout.setVisibility(View.VISIBLE);
        }
        // The customer id and name are filled in whether or not their section is visible.
        holder.customerIdView.setText(orders.get(position).getCustomerId() + "");
        holder.timeView.setText(orders.get(position).getOrderTime());
        holder.orderIdView.setText(orders.get(position).getOrderId() + "");
        holder.totalView.setText(orders.get(position).getOrderAmount() + "");
        holder.customerNameView.setText(orders.get(position).getCustomerName());
        // A new formatter for each row, because applyPattern below changes this instance. A failed
        // parse prints the stack trace and leaves date null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = sdf.parse(orders.get(position).getOrderDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output separates day, month and year with hyphens that have spaces around them.
        sdf.applyPattern("dd - MM - yyyy");
        // A date that does not parse is shown as stored.
        String currentDate = date == null ? orders.get(position).getOrderDate() : sdf.format(date);
        holder.dateView.setText(currentDate);
        return convertView;
    }

    /**
     * Caches one row's text views and the layout that wraps the customer fields.
     */
    private static class OrderHolder {
        TextView dateView;
        TextView customerIdView;
        TextView totalView;
        TextView timeView;
        TextView customerNameView;
        TextView orderIdView;
        LinearLayout customerLayout;
    }
}
