/*
 * Avatar click handler for a friend-request row. It opens the requester's home screen with the
 * request's name, txId and uid as extras.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class UserMakeFriendAvatarClickListener implements View.OnClickListener {
	final UserMakeFriendReqAdapter adapter;
	final UserMakeFriendReq item;

	UserMakeFriendAvatarClickListener(UserMakeFriendReqAdapter adapter, UserMakeFriendReq item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.inflater.getContext(), LbbsUserHomeActivity.class);
		intent.putExtra("name", item.userName);
		intent.putExtra("tx_id", item.txId);
		intent.putExtra("uid", item.userId);

		// The activity is started through the inflater's context, which is the context given to
		// the adapter's constructor.
		adapter.inflater.getContext().startActivity(intent);
	}
}
