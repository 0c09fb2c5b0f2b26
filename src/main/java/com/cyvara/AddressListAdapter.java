/*
 * List adapter for the address picker. It draws each KeyValue as a row titled with the place name,
 * or with the address when the name can't be used, and puts a marker on the row matching the
 * cached selection. The holder stored as the row tag carries the entry, so a click handler can
 * read which entry was picked.
 */
package com.cyvara;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<KeyValue> items;

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AddressListAdapter(Context context, List<KeyValue> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        KeyValue kv = items.get(position);
        // Recycled rows are reused, but the holder is rebuilt on every call, so the tag points at
        // the current entry.
        if (convertView == null) {
            view = inflater.inflate(R.layout.app_select_addr_item, null);
        } else {
            view = convertView;
        }

        AddressViewHolder holder = new AddressViewHolder();
        holder.title = view.findViewById(R.id.select_address_title);
        holder.distance = view.findViewById(R.id.select_address_distance);
        holder.image = view.findViewById(R.id.select_address_images);
        holder.item = kv;

        // Without a usable name, show the address instead.
        if (kv.key == null || kv.key.equals("null") || kv.key.trim().equals("")) {
            holder.title.setText(kv.value);
            holder.title.setTextColor(context.getResources().getColor(R.color.select_black));
        } else if (kv.key.equals("不显示位置")) {
            holder.title.setText(kv.key);
            holder.title.setTextColor(context.getResources().getColor(R.color.select_blue));
        } else {
            holder.title.setText(kv.key);
            holder.title.setTextColor(context.getResources().getColor(R.color.select_black));
        }

        // The cached selection matches on either name or address, so an entry shown by its address
        // is still marked. Rows that don't match have their marker cleared, which matters for
        // recycled views.
        String selectedAddress = SessionState.valueCache.get("selectAddress");
        if (selectedAddress != null && (selectedAddress.equals(kv.key) || selectedAddress.equals(kv.value))) {
            holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sure_addr_ico));
        } else {
            holder.image.setBackgroundDrawable(null);
        }

        view.setTag(holder);
        return view;
    }

    public class AddressViewHolder {
        public TextView title;
        public TextView distance;
        public ImageView image;
        public KeyValue item;
    }
}
