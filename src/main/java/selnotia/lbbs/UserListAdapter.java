/*
 * Adapts a list of FeedItem users to lbbs_user_home_item rows, each showing the user's avatar and
 * name. The row itself carries the click: getView sets a new UserHomeOpenListener for the row's
 * current user on every call, so a recycled row opens the user it now shows.
 */
package selnotia.lbbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import selnotia.sns.FeedItem;
import selnotia.tourism.R;

/**
 * Rows of forum users (uid, name, tx_id, avatar); a tapped row opens that user's home, or one's own
 * home for the current user (UserHomeOpenListener).
 */
public class UserListAdapter extends BaseAdapter {
	Context context;
	List<FeedItem> users;

	public UserListAdapter(Context context, List<FeedItem> users) {
		this.context = context;
		this.users = users;
	}

	public int getCount() {
		return users.size();
	}

	public Object getItem(int position) {
		return users.get(position);
	}

	public long getItemId(int position) {
		// Ids are plain positions, so they change when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the avatar, title and click listener are all reset
		// below for the new user.
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.lbbs_user_home_item, parent, false);
		FeedItem user = users.get(position);
		((ImageView) v.findViewById(R.id.lbbs_uhome_item_avatar)).setImageDrawable(user.avatar);
		((TextView) v.findViewById(R.id.lbbs_uhome_item_title)).setText(user.name);
		v.setOnClickListener(new UserHomeOpenListener(this, user));
		return v;
	}
}
