/*
 * Click listener that shows the loading state and then reloads circles, without setting the
 * refreshing flag.
 */
package selnotia.circle;

import android.view.View;

class MyCirclesReloadClick implements View.OnClickListener {

	final MyCirclesActivity activity;

	MyCirclesReloadClick(MyCirclesActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		this.activity.showLoading();
		this.activity.loadCircles();
	}

}
