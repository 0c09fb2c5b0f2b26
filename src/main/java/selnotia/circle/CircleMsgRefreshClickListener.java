/*
 * On click, empties the current messages first and then loads them again, so the reload starts
 * from an empty list.
 */
package selnotia.circle;

import android.view.View;

class CircleMsgRefreshClickListener implements android.view.View.OnClickListener {

	final CircleMsgActivity activity;

	CircleMsgRefreshClickListener(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearMsgs();
		activity.loadMsgs();
	}

}
