/*
 * Click listener that asks the circle info activity to refresh its data on each tap.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoRefreshClick implements View.OnClickListener {

	final CircleInfoActivity activity;

	CircleInfoRefreshClick(CircleInfoActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		this.activity.refresh();
	}
}
