/*
 * Supplies the rows of a customer list, each showing the customer's name, id and phone. A tap on
 * the phone area opens the system dialer prefilled with that number. Rows are recycled through a
 * holder stored in the view's tag. The click listener is attached only when a row is first
 * inflated. The list given to the constructor is kept by reference in a public field.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.R;

import java.util.ArrayList;

import model.Customer;

public class CustomerAdapter extends BaseAdapter {

    public ArrayList<Customer> customers;
    Activity activity;

    public CustomerAdapter(Activity activity, ArrayList<Customer> customers) {
        this.activity = activity;
        this.customers = customers;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int pos) {
        return customers.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // Declared final so the anonymous click listener below can capture it and read the row's
        // current phone view.
        final CustomerHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_customer, null);
            holder = new CustomerHolder();
            holder.nameView = convertView.findViewById(R.id.customerlist_customer);
            holder.idView = convertView.findViewById(R.id.customerlist_tvid);
            holder.phoneView = convertView.findViewById(R.id.customerlist_tvphone);
            holder.phoneLayout = convertView.findViewById(R.id.layout_phone);
            convertView.setTag(holder);

            // The listener is attached once, when the row is inflated. It reads the phone text at
            // click time, so a recycled row dials whatever number it currently shows.
            // Tapping the phone row opens the dialer with the customer's number
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hyphens are stripped before the tel: URI is built, so "555-0100" is dialled
                    // as "5550100". Other characters, such as spaces, are left in place.
                    String num = holder.phoneView.getText().toString().replaceAll("-", "");
                    // ACTION_DIAL only fills in the dialer. The user still has to press call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + num));
                    activity.startActivity(intent);
                }
            });


        } else {
            // A recycled row brings back its holder together with the listener attached when it
            // was inflated.
            holder = (CustomerHolder) convertView.getTag();
        }

        // Rebinding overwrites the phone text, so the listener dials the number of the customer
        // now shown in this row.
        holder.nameView.setText(customers.get(position).getName());
        holder.idView.setText(customers.get(position).getId() + "");
        holder.phoneView.setText(customers.get(position).getPhone());
        return convertView;
    }


    /**
     * Keeps one row's views. phoneLayout is the tap target, and phoneView supplies the number that
     * is dialled.
     */
    private class CustomerHolder {
        TextView nameView;
        TextView idView;
        TextView phoneView;
        LinearLayout phoneLayout;
    }

}
