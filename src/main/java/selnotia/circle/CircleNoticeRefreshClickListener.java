/*
 * On click, loads notices again without clearing the list first, unlike
 * CircleNoticeRefreshListener.
 */
package selnotia.circle;

import android.view.View;

class CircleNoticeRefreshClickListener implements
		android.view.View.OnClickListener {

	final CircleNoticeActivity activity;

	CircleNoticeRefreshClickListener(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNotices();
	}

}
