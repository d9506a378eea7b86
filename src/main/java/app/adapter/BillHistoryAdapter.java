/*
 * Supplies the rows of a bill list. Each row shows one Bill's date, time, id, total amount,
 * remaining amount and customer name. The adapter keeps the caller's list by reference, so the
 * list view shows whatever that list holds when it next asks for rows. getView reuses a recycled
 * row's text views through a holder stored as the view's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.R;

import java.util.ArrayList;

import model.Bill;

public class BillHistoryAdapter extends BaseAdapter {

    /**
     * Public, so callers can read or replace the backing list. getCount, getItem and getView all
     * index into it by row position.
     */
    public ArrayList<Bill> bills;
    Activity activity;

    public BillHistoryAdapter(Activity activity, ArrayList<Bill> bills) {
        this.activity = activity;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int pos) {
        return bills.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so the third row reports id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        BillHistoryHolder holder;
        // Only a freshly inflated row looks up its text views. A recycled row gets them back from
        // the tag that setTag stores below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_billhistory, null);
            holder = new BillHistoryHolder();
            holder.dateView = convertView
                    .findViewById(R.id.bill_tvdate);
            holder.timeView = convertView
                    .findViewById(R.id.bill_tvtime);
            holder.totalPriceView = convertView
                    .findViewById(R.id.bill_tvtotalprice);
            holder.remainingPriceView = convertView
                    .findViewById(R.id.bill_tvremainingprice);
            holder.idView = convertView.findViewById(R.id.bill_tvid);
            holder.customerNameView = convertView
                    .findViewById(R.id.bill_tvcustomername);
            convertView.setTag(holder);
        } else {
            holder = (BillHistoryHolder) convertView.getTag();
        }
        holder.dateView.setText(bills.get(position).getBillToDate());
        // Concatenating the id with "" turns it into text for setText.
        holder.idView.setText(bills.get(position).getBillId() + "");
        holder.timeView.setText(bills.get(position).getBillTime());
        // String.valueOf turns each amount into plain text before it is shown.
        holder.totalPriceView.setText(String.valueOf(bills.get(position).getBillAmount()));
        holder.remainingPriceView.setText(String.valueOf(bills.get(position)
                .getBillRemaining()));
        holder.customerNameView.setText(bills.get(position).getCustomerName());

        return convertView;
    }

    /**
     * Caches the six text views of one row so rebinding a recycled row skips the findViewById
     * lookups. Being static, it holds no reference to the adapter.
     */
    private static class BillHistoryHolder {
        TextView dateView;
        TextView idView;
        TextView timeView;
        TextView totalPriceView;
        TextView remainingPriceView;
        TextView customerNameView;
    }

}
