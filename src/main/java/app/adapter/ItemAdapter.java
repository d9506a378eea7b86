/*
 * Supplies the rows of an item list, each showing the item's name, price and id. Recycled rows are
 * reused through a holder kept in the view's tag. The list is kept by reference, so changes to it
 * appear on the next redraw.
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

import model.Item;

public class ItemAdapter extends BaseAdapter {

    public ArrayList<Item> items;
    Activity activity;

    public ItemAdapter(Activity activity, ArrayList<Item> items) {
        this.activity = activity;
        this.items = items;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        ItemHolder holder;
        // Only a newly inflated row looks up its three text views. Recycled rows take them from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lst_item, null);
            holder = new ItemHolder();
            holder.nameView = convertView.findViewById(R.id.product_itemlist);
            holder.idView = convertView.findViewById(R.id.item_id);
            holder.priceView = convertView.findViewById(R.id.product_itemprice);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getItemName());
        // The price and id are concatenated with "" so that setText receives text.
        holder.priceView.setText(items.get(position).getItemPrice() + "");
        holder.idView.setText(items.get(position).getItemId() + "");
        return convertView;
    }


    /**
     * Caches one row's name, price and id views.
     */
    private class ItemHolder {
        TextView nameView;
        TextView priceView;
        TextView idView;
    }

}
