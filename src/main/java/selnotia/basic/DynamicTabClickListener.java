/*
 * Sends a broadcast with the view action read from resources and tab_id "动态". It then finishes the
 * home activity only when userStart is true; otherwise the activity stays open.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class DynamicTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	DynamicTabClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		String action = activity.getString(R.string.huashuo_view_action);
		Intent intent = new Intent(action);
		intent.putExtra("tab_id", "动态");
		activity.sendBroadcast(intent);
		if(activity.userStart)
			activity.finish();
	}
}
