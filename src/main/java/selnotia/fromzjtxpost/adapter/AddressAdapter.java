/*
 * Binds AddressItem values to two-line platform rows, keeping the views and the current item in a
 * holder on each row.
 */
package selnotia.fromzjtxpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import selnotia.fromzjtxpost.AddressItem;

/** Places of an address search: title over street address; each row's tag holds its item. */
public class AddressAdapter extends BaseAdapter {

	public static class AddressViewHolder {
		public AddressItem item;
		public TextView titleView;
		public TextView addressView;
	}

	final Context context;
	final List<AddressItem> items;

	public AddressAdapter(Context context, List<AddressItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			vh = new AddressViewHolder();
			vh.titleView = (TextView) convertView.findViewById(android.R.id.text1);
			vh.addressView = (TextView) convertView.findViewById(android.R.id.text2);
			// Storing the holder as the tag lets recycled rows skip findViewById.
			convertView.setTag(vh);
		} else {
			vh = (AddressViewHolder) convertView.getTag();
		}
		// The item is reset on every bind, so a recycled row's tag names the place it now shows,
		// not the one it was first made for.
		vh.item = items.get(position);
		vh.titleView.setText(vh.item.title);
		vh.addressView.setText(vh.item.address);
		return convertView;
	}
}
