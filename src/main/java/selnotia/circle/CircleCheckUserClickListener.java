/*
 * Click listener that makes the check-user activity reload its data on every tap of the attached
 * view.
 */
package selnotia.circle;

import android.view.View;

class CircleCheckUserClickListener implements View.OnClickListener {

	final CircleCheckUserActivity activity;

	CircleCheckUserClickListener(CircleCheckUserActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onClick(View v) {

		this.activity.reload();
	}
}
