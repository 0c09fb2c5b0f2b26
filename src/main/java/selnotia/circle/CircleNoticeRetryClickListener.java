/*
 * Click listener that calls the activity's retryLoad on every click, whatever view was clicked.
 */
package selnotia.circle;

import android.view.View;

class CircleNoticeRetryClickListener implements
		android.view.View.OnClickListener {

	final CircleNoticeActivity activity;

	CircleNoticeRetryClickListener(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryLoad();
	}

}
