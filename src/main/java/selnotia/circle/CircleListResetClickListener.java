/*
 * Click handler that leaves search mode on CircleListActivity, then empties its list and reloads
 * it, in that order.
 */
package selnotia.circle;

import android.view.View;

class CircleListResetClickListener implements View.OnClickListener {
	final CircleListActivity activity;

	CircleListResetClickListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setSearching(false);
		activity.clearCircles();
		activity.reloadCircles();
	}
}
