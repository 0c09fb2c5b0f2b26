/*
 * Click listener that asks the card activity to refresh its data on each tap.
 */
package selnotia.circle;

import android.view.View;

class MyCardRefreshClick implements View.OnClickListener {

	final MyCardActivity activity;

	MyCardRefreshClick(MyCardActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {
		this.activity.refresh();
	}
}
