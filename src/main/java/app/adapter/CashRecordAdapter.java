/*
 * Supplies the rows of a cash-record list whose records are held as Bill objects. Each row shows
 * the order time, the order id, the received amount and the order date. getView reuses recycled
 * rows through a holder kept in the view's tag. It rewrites each stored date from year-month-day
 * order to day-month-year order. The records list is held by reference, so later changes to it
 * show on the next redraw.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.Bill;

public class CashRecordAdapter extends BaseAdapter {

    ArrayList<Bill> records;
    Activity activity;
    String[] dates;
    String emptyString = "";

    public CashRecordAdapter(Activity activity, ArrayList<Bill> records) {
        this.activity = activity;
        this.records = records;
        dates = new String[records.size() + 1];
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int pos) {
        return records.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0 whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        CashRecordHolder holder;
        // Only new rows are inflated and searched for their views. A recycled row's holder comes
        // back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_cashrecord, null);
            holder = new CashRecordHolder();
            holder.dateView = convertView
                    .findViewById(R.id.order_tvdate);
            holder.totalView = convertView
                    .findViewById(R.id.order_tvtotalprice);
            holder.idView = convertView.findViewById(R.id.order_tvid);
            holder.timeView = convertView
                    .findViewById(R.id.order_tvtime);
            convertView.setTag(holder);
        } else {
            holder = (CashRecordHolder) convertView.getTag();
        }
        holder.timeView.setText(records.get(position).getOrderTime());
        holder.idView.setText(records.get(position).getOrderId() + "");
        // The received amount is concatenated with "" to become text.
        holder.totalView.setText(records.get(position).getReceivedAmount() + "");

        // A new formatter is made for each row because applyPattern below changes this instance's
        // pattern from the input form to the output form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            // Reads the stored text as year-month-day. If parsing fails, the stack trace is
            // printed and date stays null.
            date = sdf.parse(records.get(position).getOrderDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Switches the same formatter to the output pattern. It is used only when the parse above
        // succeeded.
        sdf.applyPattern("dd-MM-yyyy");
        // A date that does not parse is shown as stored.
        String currentDate = date == null ? records.get(position).getOrderDate() : sdf.format(date);
        holder.dateView.setText(currentDate);
        return convertView;
    }

    /**
     * Caches one row's four text views so that rebinding skips the lookups.
     */
    private static class CashRecordHolder {
        TextView dateView;
        TextView idView;
        TextView totalView;
        TextView timeView;
    }

}
