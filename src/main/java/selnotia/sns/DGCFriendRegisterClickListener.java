/*
 * Starts UserRegistActivity with request code 1 on each click, so the owning DGCFriendActivity
 * gets the outcome back through its activity-result callback.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserRegistActivity;

class DGCFriendRegisterClickListener implements android.view.View.OnClickListener {
	final DGCFriendActivity activity;

	DGCFriendRegisterClickListener(DGCFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, UserRegistActivity.class);
		activity.startActivityForResult(it, 1);
	}
}
