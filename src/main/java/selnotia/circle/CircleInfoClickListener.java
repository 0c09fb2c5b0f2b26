/*
 * Click handler that opens CircleInfoActivity's options through showOptions, whichever view was
 * clicked.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoClickListener implements View.OnClickListener {
	final CircleInfoActivity activity;

	CircleInfoClickListener(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showOptions();
	}
}
