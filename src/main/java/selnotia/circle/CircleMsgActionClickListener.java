/*
 * Click listener that sends every click, whatever view it came from, to the activity's
 * onActionClick.
 */
package selnotia.circle;

import android.view.View;

class CircleMsgActionClickListener implements android.view.View.OnClickListener {

	final CircleMsgActivity activity;

	CircleMsgActionClickListener(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onActionClick();
	}

}
