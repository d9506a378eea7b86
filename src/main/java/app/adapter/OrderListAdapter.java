/*
 * Shows one row per order and writes the sum of all listed orders, formatted by CurrencyFormatter,
 * once when the adapter is built. Both the row amounts and that total come from getAmount, so they
 * agree.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.Design.Activity_TotalItem;
import com.zenberel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import model.Bill;
import util.CurrencyFormatter;

/**
 * Lists orders by id, date, time and amount. The listed orders' total is written to
 * Activity_TotalItem.orderTotalView.
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Shown in the order the list is given.
     */
    ArrayList<Bill> orders;
    Activity activity;

    public OrderListAdapter(Activity activity, ArrayList<Bill> orders) {
        this.activity = activity;
        this.orders = orders;
        // Orders of 50 on account and 30 in cash give 80, passed to CurrencyFormatter.format as
        // "80".
        int total = 0;
        for (int i = 0; i < orders.size(); i++) {
            total += getAmount(orders.get(i));
        }
        // Activity_TotalItem.orderTotalView must already point at a view before this adapter is
        // built.
        Activity_TotalItem.orderTotalView.setText(CurrencyFormatter.format(String.valueOf(total)));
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.lst_order, null);
            holder = new OrderListHolder();
            holder.dateView = convertView.findViewById(R.id.order_tvdate);
            holder.totalView = convertView.findViewById(R.id.order_tvtotalprice);
            holder.orderIdView = convertView.findViewById(R.id.order_tvid);
            holder.timeView = convertView.findViewById(R.id.order_tvtime);
            convertView.setTag(holder);
        } else {
            holder = (OrderListHolder) convertView.getTag();
        }
        Bill order = orders.get(position);
        holder.orderIdView.setText(order.getOrderId() + "");
        holder.timeView.setText(order.getOrderTime());
        // The row shows the plain number; only the overall total is formatted.
        holder.totalView.setText(getAmount(order) + "");
        // Stored as yyyy-MM-dd, shown as dd-MM-yyyy
        try {
            // Two formatters are built on every bind, both with the device's default locale.
            holder.dateView.setText(new SimpleDateFormat("dd-MM-yyyy")
                    .format(new SimpleDateFormat("yyyy-MM-dd").parse(order.getOrderDate())));
        } catch (ParseException e) {
            // A date that does not parse as yyyy-MM-dd is shown as stored.
            holder.dateView.setText(order.getOrderDate());
        }
        return convertView;
    }

    /**
     * An order on account carries its OrderAmount and a cash sale its ReceivedAmount; the other
     * one is 0.
     */
    private int getAmount(Bill order) {
        // Adding works because one of the two is 0: OrderAmount 120 with ReceivedAmount 0 gives
        // 120.
        return order.getOrderAmount() + order.getReceivedAmount();
    }

    private static class OrderListHolder {
        TextView dateView;
        TextView orderIdView;
        TextView totalView;
        TextView timeView;
    }
}
