/*
 * Dialog click handler that opens a user's home screen for one list item. It picks the own-home
 * screen when the item's uid equals the activity's own uid, and otherwise the other-user home
 * screen.
 */
package selnotia.sns;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.basic.UserHomeActivity;
import selnotia.lbbs.LbbsUserHomeActivity;

class UserListItemClickListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;
	final UserInfoItem item;

	UserListItemClickListener(UserListActivity activity, UserInfoItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		// The uid is compared with equals, so item.uid must be non-null here.
		if (item.uid.equals(activity.myUid)) {
			intent = new Intent(activity, UserHomeActivity.class);
		} else {
			intent = new Intent(activity, LbbsUserHomeActivity.class);
		}
		// Both target screens get the same three extras. The tx_id extra carries item.name, and
		// the name extra carries item.nick.
		intent.putExtra("uid", item.uid);
		intent.putExtra("name", item.nick);
		intent.putExtra("tx_id", item.name);
		activity.startActivity(intent);
	}
}
