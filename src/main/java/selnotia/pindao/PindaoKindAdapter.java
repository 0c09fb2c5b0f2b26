/*
 * List adapter that shows channel kinds as rows with a title and a logo. It reuses recycled row
 * views through a holder kept in the view tag. The backing list is kept by reference, so changes
 * made to it show after notifyDataSetChanged.
 */
package selnotia.pindao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.ArrayList;

public class PindaoKindAdapter extends BaseAdapter {
	public static String TAG = "PindaoKindAdapter-TAG";
	private Context context;
	LayoutInflater inflater;

	private class PindaoKindViewHolder {
		TextView title = null;
		ImageView logo;
	}

	private ArrayList<PindaoKindItem> items;

	public PindaoKindAdapter(Context context, ArrayList<PindaoKindItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
	public long getItemId(int pos) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		PindaoKindViewHolder holder;
		PindaoKindItem item = items.get(pos);

		// A new row is inflated only when no recycled view is offered; otherwise the holder in its
		// tag gives direct access to the title and logo.
		if (null == view) {
			view = inflater.inflate(R.layout.pindao_kind_item, null);
			holder = new PindaoKindViewHolder();

			holder.title = (TextView) view.findViewById(R.id.title);
			holder.logo = (ImageView) view.findViewById(R.id.logo);

			view.setTag(holder);
		} else {
			holder = (PindaoKindViewHolder) view.getTag();
		}

		// Appending an empty string turns a null title into the text null.
		holder.title.setText(item.title + "");

		// Titles containing both marker substrings are drawn in red; all others get the normal
		// dark grey, which has to be set each time because rows are recycled.
		if (item.title.indexOf("关注") >= 0 && item.title.indexOf("话说") >= 0) {
			holder.title.setTextColor(0xFFff0000);
		} else {
			holder.title.setTextColor(0xFF4C4948);
		}

		// Clearing the background when there is no icon keeps a recycled row from showing the
		// previous item's logo.
		if (item == null || item.icon == null) {
			holder.logo.setBackgroundDrawable(null);
		} else {
			holder.logo.setBackgroundDrawable(item.icon);
		}

		return view;
	}

}
