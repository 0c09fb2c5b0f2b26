/*
 * Click handler that asks CircleInfoViewActivity to show its options, whichever view was clicked.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoViewClickListener implements View.OnClickListener {
	final CircleInfoViewActivity activity;

	CircleInfoViewClickListener(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showOptions();
	}
}
