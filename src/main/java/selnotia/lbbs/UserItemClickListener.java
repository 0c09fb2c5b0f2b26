/*
 * Opens the user home screen for the tapped friend, passing the user's id, nickname and face URL
 * as uid, name and tx_id.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.pindao.UserNetFriendItem;

class UserItemClickListener implements AdapterView.OnItemClickListener {

	final LbbsMainCardListActivity activity;

	UserItemClickListener(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onItemClick ( AdapterView<?> av, View v, int pos, long id ) {

		// pos indexes userList directly, so the list must line up with the rows the view shows.
		UserNetFriendItem un = activity.userList.get(pos);

		Intent it = new Intent(activity, LbbsUserHomeActivity.class);

		it.putExtra("uid", un.userId);
		it.putExtra("name", un.nickName);
		it.putExtra("tx_id", un.faceUrl);

		activity.startActivity(it);
	}
}
