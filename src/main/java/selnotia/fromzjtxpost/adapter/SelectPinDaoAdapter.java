/*
 * Lists PindaoChannel rows and puts the check icon on each row whose title equals selectedTitle.
 * Matching is by title, so several channels with one title would all be checked. Rows are recycled
 * through the holder kept in the tag, with the channel reset on each bind.
 */
package selnotia.fromzjtxpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

/** Channels to post in; each row's tag holds its channel and check mark. */
public class SelectPinDaoAdapter extends BaseAdapter {

	public static class SelectPinDaoViewHolder {
		public PindaoChannel pindao;
		public TextView titleView;
		public ImageView checkIcon;
	}

	final Context context;
	final List<PindaoChannel> list;
	final String selectedTitle;

	public SelectPinDaoAdapter(Context context, List<PindaoChannel> list, String selectedTitle) {
		this.context = context;
		this.list = list;
		this.selectedTitle = selectedTitle;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SelectPinDaoViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_select_pindao_item, parent, false);
			vh = new SelectPinDaoViewHolder();
			vh.titleView = (TextView) convertView.findViewById(R.id.select_pindao_item_title);
			vh.checkIcon = (ImageView) convertView.findViewById(R.id.select_pindao_item_check);
			convertView.setTag(vh);
		} else {
			vh = (SelectPinDaoViewHolder) convertView.getTag();
		}
		vh.pindao = list.get(position);
		vh.titleView.setText(vh.pindao.title);
		// A recycled row may still carry the previous channel's check, so the icon is cleared
		// before the test.
		vh.checkIcon.setBackgroundDrawable(null);
		// A null title never matches, and a null selectedTitle leaves every row unchecked.
		if (vh.pindao.title != null && vh.pindao.title.equals(selectedTitle)) {
			vh.checkIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sure_addr_ico));
		}
		return convertView;
	}
}
