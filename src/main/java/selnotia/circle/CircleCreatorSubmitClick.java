/*
 * Click listener that starts a submit on the circle creator activity for each tap.
 */
package selnotia.circle;

import android.view.View;

class CircleCreatorSubmitClick implements View.OnClickListener {

	final CircleCreatorActivity activity;

	CircleCreatorSubmitClick(CircleCreatorActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
