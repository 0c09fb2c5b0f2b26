/*
 * Opens UserListActivity from the DGCFriendActivity this listener was built with on every click,
 * passing no extras.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

class DGCFriendListClickListener implements android.view.View.OnClickListener {
	final DGCFriendActivity activity;
	
	DGCFriendListClickListener(DGCFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, UserListActivity.class);
		activity.startActivity(it);
	}
}
