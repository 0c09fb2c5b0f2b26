/*
 * Opens the tapped member's home screen, passing the member's id, nickname and face URL as extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.pindao.UserNetFriendItem;

class MembersItemClickListener implements AdapterView.OnItemClickListener {
	final LbbsMainMemsActivity activity;

	MembersItemClickListener(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position is used directly as the index into activity.members, so the grid must show that
		// same list with no header cells. Unlike the long-click listener, there is no bounds check
		// here.
		UserNetFriendItem info = activity.members.get(position);
		Intent intent;
		intent = new Intent(activity, LbbsUserHomeActivity.class);
		intent.putExtra("uid", info.userId);
		intent.putExtra("name", info.nickName);
		intent.putExtra("tx_id", info.faceUrl);
		activity.startActivity(intent);
	}

}
