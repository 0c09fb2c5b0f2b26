/*
 * Click listener that closes the circle creator screen by finishing its activity.
 */
package selnotia.circle;

import android.view.View;

class CircleCreatorCloseClick implements View.OnClickListener {

	final CircleCreatorActivity activity;

	CircleCreatorCloseClick(CircleCreatorActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		this.activity.finish();
	}
}
