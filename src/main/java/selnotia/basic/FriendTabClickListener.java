/*
 * Sends a broadcast with the view action read from resources and tab_id "朋友". It then finishes the
 * home activity only when userStart is true; otherwise the activity stays open.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class FriendTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	FriendTabClickListener(UserHomeActivity a){activity = a;}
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
