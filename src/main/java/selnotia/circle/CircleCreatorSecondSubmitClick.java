/*
 * Click listener that triggers submit on the creator activity, the same call
 * CircleCreatorSubmitClick makes.
 */
package selnotia.circle;

import android.view.View;

class CircleCreatorSecondSubmitClick implements View.OnClickListener {

	final CircleCreatorActivity activity;

	CircleCreatorSecondSubmitClick(CircleCreatorActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		this.activity.submit();
	}
}
