/*
 * Sends the same broadcast as FriendTabClickListener: the view action from resources with tab_id
 * "朋友". It then finishes the home activity only when userStart is true.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class FriendsTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	FriendsTabClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		String action = activity.getString(R.string.huashuo_view_action);
		Intent intent = new Intent(action);
		intent.putExtra("tab_id", "朋友");
		activity.sendBroadcast(intent);
		if(activity.userStart)
			activity.finish();
	}

}
