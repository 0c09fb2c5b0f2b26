/*
 * Click handler that asks CircleListActivity to try loading its circles again through retryLoad.
 */
package selnotia.circle;

import android.view.View;

class CircleListReloadClickListener implements View.OnClickListener {
	final CircleListActivity activity;

	CircleListReloadClickListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryLoad();
	}
}
