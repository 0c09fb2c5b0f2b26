/*
 * Binds FeedItem rows to the dgc_feed_item layout: the name, the title with its line breaks
 * removed, the time and the icon, with the unread mark always hidden. A click looks up the page
 * named by the item's cs through the shared ImageHelperHolder, creating the holder first if
 * needed. It then starts that page's intent, or shows a toast when there is no page or intent.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.cs.CsPage;
import selnotia.cs.ImageHelperHolder;
import selnotia.sns.FeedItem;
import selnotia.tourism.R;
import selnotia.util.TimeUtil;

import java.util.List;

/**
 * The channel page's feed rows: icon, author, title and time (save_time, seconds). A tap opens the
 * page the feed's cs names.
 */
public class FeedListAdapter extends BaseAdapter {
	Context context;
	List<FeedItem> items;

	public FeedListAdapter(Context context, List<FeedItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final FeedItem item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgc_feed_item, null);
		}
		convertView.findViewById(R.id.unread).setVisibility(View.GONE);
		((TextView) convertView.findViewById(R.id.name)).setText(item.userName);
		((TextView) convertView.findViewById(R.id.msg)).setText(item.title == null ? "" : item.title.replace("\n", ""));
		((TextView) convertView.findViewById(R.id.time)).setText(TimeUtil.formatTime(item.saveTime * 1000L));
		((ImageView) convertView.findViewById(R.id.touxiang)).setBackgroundDrawable(item.icon);
		final TextView csView = (TextView) convertView.findViewById(R.id.cs);
		csView.setText(item.cs);
		// The listener is replaced on every bind and captures the current item, so a recycled row
		// opens the feed it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ImageHelperHolder.instance == null) ImageHelperHolder.init(context);
				// A null cs skips the lookup and leads to the toast, as does a lookup or intent
				// that returns null.
				CsPage page = item.cs == null ? null : ImageHelperHolder.instance.findCsPage(csView, item.cs);
				Intent intent = page != null ? page.buildIntent() : null;
				if (intent != null) context.startActivity(intent);
				else Toast.makeText(context, "未知的传送门", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}
}
