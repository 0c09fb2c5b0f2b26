/*
 * Click listener that asks the circles activity to retry on each tap.
 */
package selnotia.circle;

import android.view.View;

class MyCirclesRetryClick implements View.OnClickListener {

	final MyCirclesActivity activity;

	MyCirclesRetryClick(MyCirclesActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		this.activity.retry();
	}

}
