/*
 * Click listener that dismisses the check-user activity's popup, so that popup must already be set
 * when the view is tapped.
 */
package selnotia.circle;

import android.view.View;

class CircleCheckUserDismissClick implements View.OnClickListener {


	final CircleCheckUserActivity activity;

	CircleCheckUserDismissClick(CircleCheckUserActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		this.activity.popup.dismiss();
	}

}
