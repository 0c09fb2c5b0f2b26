/*
 * Opens LbbsUserHomeActivity for the friend whose avatar was tapped, passing the friend's uid,
 * nick name and tx_id as extras. The Context comes from the adapter's LayoutInflater, which
 * UserFriendInfoAdapter builds from the context it was given.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class FriendAvatarClickListener implements android.view.View.OnClickListener {
	final UserFriendInfoAdapter adapter;
	final UserFriendInfo friend;
	
	FriendAvatarClickListener(UserFriendInfoAdapter adapter, UserFriendInfo friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.inflater.getContext(), LbbsUserHomeActivity.class);
		intent.putExtra("uid", friend.uid);
		intent.putExtra("name", friend.nickName);
		intent.putExtra("tx_id", friend.txId);
		adapter.inflater.getContext().startActivity(intent);
	}
}
